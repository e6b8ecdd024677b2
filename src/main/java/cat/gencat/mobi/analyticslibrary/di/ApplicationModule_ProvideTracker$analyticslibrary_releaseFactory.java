/*
 * Dagger factory that supplies the AnalyticsTracker binding by calling the release-variant
 * provideTracker method on a given ApplicationModule instance. The factory holds the module itself
 * because that provider method is an instance method rather than one on a singleton object. get()
 * resolves FirebaseAnalytics first and then passes it, with the module, to the static helper.
 */
package cat.gencat.mobi.analyticslibrary.di;

import cat.gencat.mobi.analyticslibrary.AnalyticsTracker;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideTracker$analyticslibrary_releaseFactory implements Factory<AnalyticsTracker> {
  /**
   * The module instance supplied by the component; the provider method runs on this object.
   */
  private final ApplicationModule module;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ApplicationModule_ProvideTracker$analyticslibrary_releaseFactory(
      ApplicationModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsTracker get() {
    return provideTracker$analyticslibrary_release(module, firebaseAnalyticsProvider.get());
  }

  public static ApplicationModule_ProvideTracker$analyticslibrary_releaseFactory create(
      ApplicationModule module, Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ApplicationModule_ProvideTracker$analyticslibrary_releaseFactory(module, firebaseAnalyticsProvider);
  }

  public static AnalyticsTracker provideTracker$analyticslibrary_release(ApplicationModule instance,
      FirebaseAnalytics firebaseAnalytics) {
    // Throws instead of returning when the module yields null, so callers never receive a null
    // tracker.
    return Preconditions.checkNotNullFromProvides(instance.provideTracker$analyticslibrary_release(firebaseAnalytics));
  }
}
