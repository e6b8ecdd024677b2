/*
 * Binds the AnalyticsTracker interface to AnalyticsTrackerImpl, which logs through
 * FirebaseAnalytics.
 */
package cat.gencat.mobi.analyticslibrary.di

import cat.gencat.mobi.analyticslibrary.AnalyticsTracker
import cat.gencat.mobi.analyticslibrary.AnalyticsTrackerImpl

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides

@Module
class ApplicationModule {

    /**
     * The cast makes AnalyticsTracker the inferred return type; without it Dagger would bind only
     * AnalyticsTrackerImpl.
     */
    @Provides
    internal fun provideTracker(firebaseAnalytics : FirebaseAnalytics) = AnalyticsTrackerImpl(firebaseAnalytics) as AnalyticsTracker
}
