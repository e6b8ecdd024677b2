/*
 * Forwards screen views and events to the Piwik tracker that the application object holds. The
 * activity overload of sendEvent only passes on its application, so both event paths end in one
 * trackEvent call. Each send casts the application first, which throws ClassCastException unless
 * it is a PiwikApplication.
 */
package cat.gencat.mobi.analyticslibrary.piwiktracker

import android.app.Activity
import android.app.Application

import pro.piwik.sdk.Tracker
import pro.piwik.sdk.extra.PiwikApplication

/**
 * Sends through the one Piwik tracker of the application, which must be a [PiwikApplication].
 */
class PiwikAnalyticsTrackerImpl : PiwikAnalyticsTracker {

    override fun sendScreen(activity: Activity, screenName: String) {
        tracker(activity.application).trackScreenView(activity.javaClass.simpleName, screenName)
    }

    override fun sendEvent(activity: Activity, contentType: String, action: String, label: String?) {
        sendEvent(activity.application, contentType, action, label)
    }

    override fun sendEvent(application: Application, contentType: String, action: String, label: String?) {
        // The trailing null leaves the event's numeric value unset; only category, action and name
        // are sent.
        tracker(application).trackEvent(contentType, action, label, null)
    }

    private fun tracker(application: Application): Tracker = (application as PiwikApplication).tracker
}
