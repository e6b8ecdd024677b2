/*
 * Reports screen views to the Piwik tracker, using the enum constant's label as the screen name.
 */
package cat.gencat.mobi.rodalies.presentation.analytics

import android.app.Activity
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker

class ScreenTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker): ScreenTracker{

    override fun setCurrentScreen(activity: Activity, screen: ScreenNames) {
        // UNKNOWN is filtered here, so callers may pass it and nothing is sent for it.
        if(screen != ScreenNames.UNKNOWN) {
            piwikAnalyticsTracker.sendScreen(activity, screen.value)
        }
    }

}
