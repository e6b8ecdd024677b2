/*
 * Supplies Dagger with the FirebaseAnalytics instance, built from the application context, that
 * ApplicationModule passes on to AnalyticsTrackerImpl.
 */
package cat.gencat.mobi.analyticslibrary.di

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext

@Module
object AnalyticsModule {

    @Provides
    fun providesFirebaseAnalytics(@ApplicationContext appContext: Context) : FirebaseAnalytics =
            FirebaseAnalytics.getInstance(appContext.applicationContext)
}
