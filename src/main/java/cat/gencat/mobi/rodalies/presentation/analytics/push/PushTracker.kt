/*
 * Declares the three push analytics events (subscription, unsubscription and notification receipt)
 * and the fixed content-type strings sent with each. The first two take an Activity, while the
 * notification event takes the application.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.push

import android.app.Activity
import cat.gencat.mobi.rodalies.RodaliesApplication

interface PushTracker {

    fun sendSubscriptionEvent(activity: Activity, id: String)
    fun sendUnSubscriptionEvent(activity: Activity, id: String)
    fun sendNotificationEvent(application: RodaliesApplication, title: String)

    companion object {
        const val CONTENT_TYPE_SUBSCRIPTION = "Subscripció push"
        const val CONTENT_TYPE_UNSUBSCRIPTION = "Donar-se de baixa de push"
        const val CONTENT_TYPE_NOTIFICATION = "Recepció notificació"
        const val NOTIFICATION_TITLE_PARAM = "titol_notificacio"
    }
}
