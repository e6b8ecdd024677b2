/*
 * Sends the selected-schedule search event to the injected tracker.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.search

import android.app.Activity
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker

class SearchTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker) : SearchTracker {

    /**
     * Origin goes in the action slot and destination in the label, so swapping the arguments swaps
     * them in the sent event.
     */
    override fun sendSelectedScheduleSearched(activity: Activity, origin: String, destination: String) {
        piwikAnalyticsTracker.sendEvent(
            activity = activity,
            contentType = SearchTracker.CONTENT_SEARCH_SELECTED_SCHEDULE,
            action = origin,
            label = destination
        )
    }

}
