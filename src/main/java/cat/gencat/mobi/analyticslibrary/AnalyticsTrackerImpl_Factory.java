/*
 * Dagger factory that builds an AnalyticsTrackerImpl from a FirebaseAnalytics instance. get()
 * pulls a value from the provider on each call and hands it to the static newInstance, which
 * components can also call directly to construct the tracker without creating a factory object.
 */
package cat.gencat.mobi.analyticslibrary;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AnalyticsTrackerImpl_Factory implements Factory<AnalyticsTrackerImpl> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnalyticsTrackerImpl_Factory(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsTrackerImpl get() {
    return newInstance(firebaseAnalyticsProvider.get());
  }

  public static AnalyticsTrackerImpl_Factory create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnalyticsTrackerImpl_Factory(firebaseAnalyticsProvider);
  }

  public static AnalyticsTrackerImpl newInstance(FirebaseAnalytics firebaseAnalytics) {
    return new AnalyticsTrackerImpl(firebaseAnalytics);
  }
}
