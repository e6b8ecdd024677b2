/*
 * Runs the supplied callback only for broadcasts whose action is CLICK_NOTIF; a null intent or any
 * other action does nothing.
 */
package cat.gencat.mobi.rodalies

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class ClickNotificationRefreshHandler(private val callback: () -> Unit) : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        when (intent?.action) {
            INTENT_CLICK_NOTIF -> {
                callback()
            }
        }
    }

    companion object {
        const val INTENT_CLICK_NOTIF = "CLICK_NOTIF"
    }
}
