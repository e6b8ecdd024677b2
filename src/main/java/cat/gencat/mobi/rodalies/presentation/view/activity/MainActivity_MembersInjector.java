/*
 * Fills MainActivity's package-private presenter and applicationUtils fields from two Dagger
 * providers. injectMembers asks each provider for a value on every call and writes the fields
 * directly.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp;
import cat.gencat.mobi.rodalies.utils.ApplicationUtils;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<NotificationsMvp.Presenter> presenterProvider;

  private final Provider<ApplicationUtils> applicationUtilsProvider;

  private MainActivity_MembersInjector(Provider<NotificationsMvp.Presenter> presenterProvider,
      Provider<ApplicationUtils> applicationUtilsProvider) {
    this.presenterProvider = presenterProvider;
    this.applicationUtilsProvider = applicationUtilsProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The presenter is set before applicationUtils, and each provider is queried once per injected
    // instance.
    injectPresenter(instance, presenterProvider.get());
    injectApplicationUtils(instance, applicationUtilsProvider.get());
  }

  public static MembersInjector<MainActivity> create(
      Provider<NotificationsMvp.Presenter> presenterProvider,
      Provider<ApplicationUtils> applicationUtilsProvider) {
    return new MainActivity_MembersInjector(presenterProvider, applicationUtilsProvider);
  }

  public static void injectPresenter(MainActivity instance, NotificationsMvp.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectApplicationUtils(MainActivity instance,
      ApplicationUtils applicationUtils) {
    instance.applicationUtils = applicationUtils;
  }
}
