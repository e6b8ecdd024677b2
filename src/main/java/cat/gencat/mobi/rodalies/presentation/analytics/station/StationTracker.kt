/*
 * Declares three station analytics events: selecting a station, adding it as a favourite and
 * removing it. Each has its own content-type string and carries the station text.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.station

import android.app.Activity

interface StationTracker {

    fun sendSelectedStationEvent(activity: Activity, station: String)
    fun addFavoriteStationEvent(activity: Activity, station: String)
    fun removeFavoriteStationEvent(activity: Activity, station: String)

    companion object {
        const val CONTENT_TYPE_SELECTED = "Panell estació seleccionada"
        const val CONTENT_TYPE_ADD_FAVORITE = "Afegir estació preferida"
        const val CONTENT_TYPE_REMOVE_FAVORITE = "Eliminar estació preferida"
    }
}
