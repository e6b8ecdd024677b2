/*
 * Handles each received push by first reporting it to analytics and then saving it as a local
 * NotificationRodalies. Reporting happens only when the push has a title and the context is the
 * RodaliesApplication. Saving copies title, body and id. It takes the expiration in days from
 * additionalInfo, or "5" if the key or map is absent. It marks the notification general when the
 * "general" key is present.
 */
package cat.gencat.mobi.rodalies

import android.content.Context

import cat.gencat.business.pushlibrary.listener.GencatPushListener
import cat.gencat.business.pushlibrary.model.NotificationModel
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.push.PushTracker
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.PushUtils

class GencatPushListenerImpl(
    private val context: Context
) : GencatPushListener {

    /**
     * The tracker is built once, when the listener is constructed, from the same context.
     */
    private val mPushTracker: PushTracker = TrackerProvider(context).providePushTracker()

    override fun onPushReceived(notificationModel: NotificationModel) {
        trackNotification(notificationModel)
        saveNotificationLocally(notificationModel)
    }

    private fun trackNotification(notification: NotificationModel) {
        val pushName = notification.title
        pushName?.run {
            if (context is RodaliesApplication) {
                mPushTracker.sendNotificationEvent(
                    application = context,
                    title = pushName
                )
            }
        }
    }

    private fun saveNotificationLocally(notification: NotificationModel) {
        // Only the presence of a non-null value counts, so any value, even "false", marks the push
        // as general.
        val isGeneral = notification.additionalInfo?.get(PUSH_GENERAL) != null
        val expirationTime =
            notification.additionalInfo?.get(EXPIRATION_TIME_IN_DAYS_KEY) ?: DEFAULT_EXPIRATION_TIME_IN_DAYS

        // Inside apply, this@run refers to the NotificationModel, so its title is not confused
        // with the NotificationRodalies' own title.
        notification.run {
            val notificationRodalies = NotificationRodalies().apply {
                title = this@run.title
                description = this@run.body
                idMessage = this@run.id
                date = DateUtilsRodalies.getInstance().dayMonthYearTime
                // The value is read as a String and parsed, so "7" gives 7 and the default "5"
                // gives 5.
                expirationTimeInDays = (expirationTime as String).toInt()
            }
            PushUtils.getInstance()
                .saveNotificationInLocalStorage(context, notificationRodalies, isGeneral)
        }
    }

    companion object {
        const val EXPIRATION_TIME_IN_DAYS_KEY = "expirationTimeInDays"
        const val DEFAULT_EXPIRATION_TIME_IN_DAYS = "5"
        const val PUSH_GENERAL = "general"
    }
}
