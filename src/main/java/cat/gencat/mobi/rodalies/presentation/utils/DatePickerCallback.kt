/*
 * Receives the date picked when a date picker's done button is pressed.
 */
package cat.gencat.mobi.rodalies.presentation.utils

interface DatePickerCallback {
  fun onDoneButton(year: Int, monthOfYear: Int, dayOfMonth: Int)
}
