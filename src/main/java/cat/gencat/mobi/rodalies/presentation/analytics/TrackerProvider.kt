/*
 * Builds every feature tracker around one Piwik tracker instance. That instance is created on the
 * first provide call and then reused, so all trackers from the same TrackerProvider send through
 * the same object. A second TrackerProvider would create its own instance. Each provide method
 * returns a new wrapper on every call; the wrappers keep only that shared reference. The provide
 * methods can be called in any order.
 */
package cat.gencat.mobi.rodalies.presentation.analytics

import android.content.Context
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTracker
import cat.gencat.mobi.analyticslibrary.piwiktracker.PiwikAnalyticsTrackerImpl
import cat.gencat.mobi.rodalies.presentation.analytics.itinerary.ItineraryTracker
import cat.gencat.mobi.rodalies.presentation.analytics.itinerary.ItineraryTrackerImpl
import cat.gencat.mobi.rodalies.presentation.analytics.line.LineTracker
import cat.gencat.mobi.rodalies.presentation.analytics.line.LineTrackerImpl
import cat.gencat.mobi.rodalies.presentation.analytics.map.MapTracker
import cat.gencat.mobi.rodalies.presentation.analytics.map.MapTrackerImpl
import cat.gencat.mobi.rodalies.presentation.analytics.push.PushTracker
import cat.gencat.mobi.rodalies.presentation.analytics.push.PushTrackerImpl
import cat.gencat.mobi.rodalies.presentation.analytics.search.SearchTracker
import cat.gencat.mobi.rodalies.presentation.analytics.search.SearchTrackerImpl
import cat.gencat.mobi.rodalies.presentation.analytics.station.StationTracker
import cat.gencat.mobi.rodalies.presentation.analytics.station.StationTrackerImpl
import cat.gencat.mobi.rodalies.presentation.analytics.warning.WarningTracker
import cat.gencat.mobi.rodalies.presentation.analytics.warning.WarningTrackerImpl

class TrackerProvider(context: Context) {

    /**
     * Kotlin's default lazy mode synchronizes initialization, so concurrent first calls still
     * create only one PiwikAnalyticsTrackerImpl.
     */
    private val piwikAnalyticsTracker: PiwikAnalyticsTracker by lazy { PiwikAnalyticsTrackerImpl() }

    /**
     * Returns a fresh ScreenTrackerImpl on each call. Cached and uncached results both reach the
     * same Piwik tracker.
     */
    fun provideScreenTracker(): ScreenTracker {
        return ScreenTrackerImpl(piwikAnalyticsTracker)
    }

    fun provideItineraryTracker(): ItineraryTracker {
        return ItineraryTrackerImpl(piwikAnalyticsTracker)
    }

    fun provideStationTracker(): StationTracker {
        return StationTrackerImpl(piwikAnalyticsTracker)
    }

    fun provideLineTracker(): LineTracker {
        return LineTrackerImpl(piwikAnalyticsTracker)
    }
    fun provideMapTracker(): MapTracker {
        return MapTrackerImpl(piwikAnalyticsTracker)
    }
    fun provideWarningTracker(): WarningTracker {
        return WarningTrackerImpl(piwikAnalyticsTracker)
    }
    fun provideSearchTracker(): SearchTracker {
        return SearchTrackerImpl(piwikAnalyticsTracker)
    }
    fun providePushTracker(): PushTracker {
        return PushTrackerImpl(piwikAnalyticsTracker)
    }


}
