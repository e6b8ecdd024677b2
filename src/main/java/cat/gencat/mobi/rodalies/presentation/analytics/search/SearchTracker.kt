/*
 * Declares the schedule-search analytics event, which carries an origin and a destination station,
 * with its content type and parameter names.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.search

import android.app.Activity

interface SearchTracker {

    fun sendSelectedScheduleSearched(activity: Activity, origin: String, destination: String)

    companion object {
        const val CONTENT_SEARCH_SELECTED_SCHEDULE = "Cerca horaris seleccionat"
        const val ORIGIN_PARAM = "estacio_origen"
        const val DESTINATION_PARAM = "estacio_desti"
    }
}
