/*
 * Routes all three public station methods through one private helper, so each event differs only
 * in the content type it passes to the injected tracker.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.station

import android.app.Activity
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker

class StationTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker) : StationTracker {

    override fun sendSelectedStationEvent(activity: Activity, station: String) {
        sendEvent(activity, StationTracker.CONTENT_TYPE_SELECTED, station)
    }

    override fun addFavoriteStationEvent(activity: Activity, station: String) {
        sendEvent(activity, StationTracker.CONTENT_TYPE_ADD_FAVORITE, station)
    }

    override fun removeFavoriteStationEvent(activity: Activity, station: String) {
        sendEvent(activity, StationTracker.CONTENT_TYPE_REMOVE_FAVORITE, station)
    }

    /**
     * The station text becomes the action, and no label is passed.
     */
    private fun sendEvent(activity: Activity, contentType: String, station: String) {
        piwikAnalyticsTracker.sendEvent(
            activity = activity,
            contentType = contentType,
            action = station
        )
    }

}
