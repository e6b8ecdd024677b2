/*
 * Declares a single analytics event for sharing a warning, with its content type.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.warning

import android.app.Activity

interface WarningTracker {

    fun sendWarningEvent(activity: Activity, text: String)

    companion object {
        const val CONTENT_TYPE = "Compartir avís"
    }
}
