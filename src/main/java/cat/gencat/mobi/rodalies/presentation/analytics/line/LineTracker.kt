/*
 * Declares the analytics event for selecting a line, with its content type.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.line

import android.app.Activity

interface LineTracker {

    fun sendSelectedLineEvent(activity: Activity, line: String)

    companion object {
        const val CONTENT_TYPE = "Detall línia seleccionada"
    }

}
