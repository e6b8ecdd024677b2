/*
 * Turns each itinerary action into one Piwik event. All three public methods go through sendEvent
 * and differ only in content type, so add, remove and share events share the same shape.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.itinerary

import android.app.Activity
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker

class ItineraryTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker) : ItineraryTracker {

    override fun addFavoriteItineraryEvent(activity: Activity, origin: String, destination: String) {
        sendEvent(activity, ItineraryTracker.CONTENT_TYPE_FAVORITE_ADD, origin, destination)
    }

    override fun removeFavoriteItineraryEvent(activity: Activity, origin: String, destination: String) {
        sendEvent(activity, ItineraryTracker.CONTENT_TYPE_FAVORITE_REMOVE, origin, destination)
    }

    override fun shareItineraryEvent(activity: Activity, origin: String, destination: String) {
        sendEvent(activity, ItineraryTracker.CONTENT_TYPE_SHARE, origin, destination)
    }

    /**
     * Origin goes in the action slot and destination in the label slot. For example, sharing a
     * trip from A to B sends contentType "Compartir itinerari", action "A" and label "B". Swapping
     * the arguments would swap them in the recorded event.
     */
    private fun sendEvent(activity: Activity, contentType: String, origin: String, destination: String){
        piwikAnalyticsTracker.sendEvent(
            activity,
            contentType = contentType,
            action = origin,
            label = destination
        )
    }
}
