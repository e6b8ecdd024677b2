package cat.gencat.mobi.analyticslibrary.piwiktracker

import android.app.Activity
import android.app.Application

/**
 * The app's tracker over Piwik PRO: screen views and events (content type as the category, then
 * action and an optional label as the event name).
 */
interface PiwikAnalyticsTracker {

    fun sendScreen(activity: Activity, screenName: String)

    fun sendEvent(activity: Activity, contentType: String, action: String, label: String? = null)

    /**
     * For events raised with no screen open, e.g. a push received in the background.
     */
    fun sendEvent(application: Application, contentType: String, action: String, label: String? = null)
}
