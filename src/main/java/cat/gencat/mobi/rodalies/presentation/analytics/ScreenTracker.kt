/*
 * Contract for reporting which screen an activity is currently showing.
 */
package cat.gencat.mobi.rodalies.presentation.analytics

import android.app.Activity

interface ScreenTracker {
    fun setCurrentScreen(activity: Activity, screen: ScreenNames)
}
