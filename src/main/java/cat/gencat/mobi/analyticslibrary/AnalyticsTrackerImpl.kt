package cat.gencat.mobi.analyticslibrary

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.logEvent

import javax.inject.Inject

class AnalyticsTrackerImpl @Inject constructor(private val firebaseAnalytics: FirebaseAnalytics) :
    AnalyticsTracker {

    override fun setCurrentScreen(className: String, screenName: String) {
        // Screen tracking is logged as an ordinary screen_view event that carries the screen name
        // and class as parameters.
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
            param(FirebaseAnalytics.Param.SCREEN_NAME, screenName)
            param(FirebaseAnalytics.Param.SCREEN_CLASS, className)
        }
    }

    override fun sendEvent(eventName:String, params: Map<String, Any>){
        val bundle = Bundle()
        // An empty map still logs the event, just with an empty bundle.
        params.forEach { fillBundle(bundle, it.key, it.value) }

        firebaseAnalytics.logEvent(eventName, bundle)
    }

    override fun sendEventSelectContentTypeBundle(bundle:Bundle){
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle)
    }

    /**
     * Once we cannot say what arguments this map can contain, we must check the type of each argument
     * and take appropriate actions to ensure that the correct type is sent to Firebase.
     * @param bundle [Bundle]
     * @param key [String]
     * @param value [Any]
     */
    private fun fillBundle(bundle: Bundle, key: String, value: Any){
        // Any other type, Long included, is skipped, so that key never reaches the event.
        when(value) {
            is Int    -> bundle.putInt(key, value)
            is Double -> bundle.putDouble(key, value)
            is Float  -> bundle.putFloat(key, value)
            is String -> bundle.putString(key, value)
            is Boolean -> bundle.putBoolean(key, value)
            else -> {}
        }
    }
}
