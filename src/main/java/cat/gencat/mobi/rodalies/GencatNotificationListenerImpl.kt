/*
 * Turns push-library notification events into an in-app refresh signal. Opening or dismissing a
 * notification, or a foreground or background action on it, each do three things. They store the
 * "a4notify" flag through PushUtils, set clickNotification, and broadcast CLICK_NOTIF locally for
 * ClickNotificationRefreshHandler. Posting a notification does nothing.
 */
package cat.gencat.mobi.rodalies

import android.content.Context
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import cat.gencat.business.pushlibrary.listener.GencatNotificationListener
import cat.gencat.business.pushlibrary.model.NotificationModel
import cat.gencat.mobi.rodalies.presentation.utils.PushUtils

class GencatNotificationListenerImpl(
    private val context: Context
) : GencatNotificationListener {
    /**
     * Nothing here sets this back to false, so it stays true for the life of this instance after
     * the first event.
     */
    var clickNotification = false

    override fun onNotificationPosted(notificationModel: NotificationModel) {
        // Do nothing
    }

    override fun onNotificationOpened(notificationModel: NotificationModel) {
        onClickNotification()
    }

    override fun onNotificationDismissed(notificationModel: NotificationModel) {
        onClickNotification()
    }

    override fun onNotificationForegroundAction(notificationModel: NotificationModel) {
        onClickNotification()
    }

    override fun onNotificationBackgroundAction(notificationModel: NotificationModel) {
        onClickNotification()
    }

    private fun onClickNotification() {
        // The flag is stored before the broadcast goes out.
        PushUtils.getInstance().setFlag("a4notify", true, context)
        clickNotification = true
        val resultIntent = Intent(ClickNotificationRefreshHandler.INTENT_CLICK_NOTIF)
        // Send the broadcast:
        LocalBroadcastManager.getInstance(context).sendBroadcast(resultIntent)
    }
}
