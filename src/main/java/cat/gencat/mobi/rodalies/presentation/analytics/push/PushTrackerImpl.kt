/*
 * Forwards each push analytics event to the injected PiwikAnalyticsTracker. Each call pairs a
 * fixed content type from PushTracker with the caller's id or title as the action.
 */
package cat.gencat.mobi.rodalies.presentation.analytics.push

import android.app.Activity
import android.app.Application
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker
import cat.gencat.mobi.rodalies.RodaliesApplication

class PushTrackerImpl(private val piwikAnalyticsTracker: PiwikAnalyticsTracker) : PushTracker {

    override fun sendSubscriptionEvent(activity: Activity, id: String) {
        piwikAnalyticsTracker.sendEvent(
            activity = activity,
            contentType = PushTracker.CONTENT_TYPE_SUBSCRIPTION,
            action = id
        )
    }

    override fun sendUnSubscriptionEvent(activity: Activity, id: String) {
        piwikAnalyticsTracker.sendEvent(
            activity = activity,
            contentType = PushTracker.CONTENT_TYPE_UNSUBSCRIPTION,
            action = id
        )
    }

    /**
     * Unlike the other two events, this one passes the app through the tracker's application
     * argument instead of activity, so no Activity is needed; the value is cast to Application for
     * that argument.
     */
    override fun sendNotificationEvent(application: RodaliesApplication, title: String) {
        piwikAnalyticsTracker.sendEvent(
            application = application as Application,
            contentType = PushTracker.CONTENT_TYPE_NOTIFICATION,
            action = title
        )
    }

}
