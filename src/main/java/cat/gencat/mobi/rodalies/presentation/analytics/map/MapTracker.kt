/*
 * Declares the analytics event for selecting a map, with its content type.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.map

import android.app.Activity

interface MapTracker {

    fun sendSelectedMapEvent(activity: Activity, map: String)

    companion object {
        const val CONTENT_TYPE = "Detall plànol seleccionat"
    }

}
