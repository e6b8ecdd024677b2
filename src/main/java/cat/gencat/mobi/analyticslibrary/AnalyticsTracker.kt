package cat.gencat.mobi.analyticslibrary

import android.os.Bundle

/**
 * Generic tracker for generic servers
 */
interface AnalyticsTracker {

    /**
     * set current screen
     */
    fun setCurrentScreen(className: String, screenName: String)

    /**
     * Send and event to analytics server
     * @param eventName name of the event to be tracked [String]
     * @param params arguments to be associated with this event [Map<String, Any>]
     */
    fun sendEvent(eventName:String, params: Map<String, Any>)

    /**
     * Sends the given bundle unchanged as a select-content event, so callers build the Firebase
     * parameter keys themselves.
     */
    fun sendEventSelectContentTypeBundle(bundle:Bundle)

}
