/*
 * Sends the warning-sharing event to the injected tracker, with WarningTracker's fixed content
 * type and the warning text as the action.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.warning

import android.app.Activity
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker

class WarningTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker) : WarningTracker {

    override fun sendWarningEvent(activity: Activity, text: String) {
        piwikAnalyticsTracker.sendEvent(
            activity = activity,
            contentType = WarningTracker.CONTENT_TYPE,
            action = text
        )
    }

}
