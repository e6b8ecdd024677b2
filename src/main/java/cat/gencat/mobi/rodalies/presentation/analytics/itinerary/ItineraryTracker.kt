/*
 * Declares the itinerary analytics events. Each event carries the itinerary's origin and
 * destination station, and fixed content-type strings tell the events apart.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.itinerary

import android.app.Activity

interface ItineraryTracker{

    fun addFavoriteItineraryEvent(activity: Activity, origin: String, destination: String)

    fun removeFavoriteItineraryEvent(activity: Activity, origin: String, destination: String)

    fun shareItineraryEvent(activity: Activity, origin: String, destination: String)

    companion object{

        // These three strings are the event categories sent by ItineraryTrackerImpl, one for each
        // method above.
        const val CONTENT_TYPE_FAVORITE_ADD = "Afegir itinerari preferit"
        const val CONTENT_TYPE_FAVORITE_REMOVE = "Eliminar itinerari preferit"
        const val CONTENT_TYPE_SHARE = "Compartir itinerari"
        const val ORIGIN_PARAM = "estacio_origen"
        const val DESTINATION_PARAM = "estacio_desti"

    }
}
