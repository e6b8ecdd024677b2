/*
 * Dagger factory that supplies FirebaseAnalytics by asking the AnalyticsModule singleton to build
 * it from the application Context. get() resolves the Context through its provider on every call,
 * so whether one instance is shared depends on how the component scopes this binding.
 */
package cat.gencat.mobi.analyticslibrary.di;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvidesFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final Provider<Context> appContextProvider;

  public AnalyticsModule_ProvidesFirebaseAnalyticsFactory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return providesFirebaseAnalytics(appContextProvider.get());
  }

  public static AnalyticsModule_ProvidesFirebaseAnalyticsFactory create(
      Provider<Context> appContextProvider) {
    return new AnalyticsModule_ProvidesFirebaseAnalyticsFactory(appContextProvider);
  }

  public static FirebaseAnalytics providesFirebaseAnalytics(Context appContext) {
    // checkNotNullFromProvides throws if the module method returns null, so a null
    // FirebaseAnalytics never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesFirebaseAnalytics(appContext));
  }
}
