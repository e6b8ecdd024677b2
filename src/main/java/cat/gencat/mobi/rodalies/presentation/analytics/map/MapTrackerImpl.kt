/*
 * Reports a map selection as a Piwik event whose action is the chosen map.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.map

import android.app.Activity
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker

class MapTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker): MapTracker{

    override fun sendSelectedMapEvent(activity: Activity, map: String) {
        // This event has the same shape as the line event: only content type and action are
        // passed.
        piwikAnalyticsTracker.sendEvent(
            activity,
            contentType = MapTracker.CONTENT_TYPE,
            action = map
        )
    }
}
