/*
 * Reports a line selection as a Piwik event whose action is the chosen line.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.line

import android.app.Activity
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker

class LineTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker): LineTracker{

    override fun sendSelectedLineEvent(activity: Activity, line: String) {
        // Only contentType and action are passed, so no label is given explicitly here.
        piwikAnalyticsTracker.sendEvent(
            activity,
            contentType = LineTracker.CONTENT_TYPE,
            action = line
        )
    }
}
