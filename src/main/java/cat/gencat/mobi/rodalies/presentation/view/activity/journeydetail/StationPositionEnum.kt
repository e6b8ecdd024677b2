/*
 * Marks a stop as the first, an intermediate or the last.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail

enum class StationPositionEnum {
    FIRST, MIDDLE, END
}
