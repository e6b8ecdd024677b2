/*
 * Fills the two @Inject fields of ConfigurationFragment from Dagger providers. injectMembers takes
 * a presenter and a GencatPush from the providers and assigns them straight to the fragment's
 * package-visible fields. create builds the injector from the two providers, and the static inject
 * methods let each field be set on its own. Each call to injectMembers calls get() on both
 * providers once.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import cat.gencat.business.pushlibrary.GencatPush;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ConfigurationFragment_MembersInjector implements MembersInjector<ConfigurationFragment> {
  private final Provider<NotificationsMvp.Presenter> presenterProvider;

  private final Provider<GencatPush> gencatPushProvider;

  private ConfigurationFragment_MembersInjector(Provider<NotificationsMvp.Presenter> presenterProvider, Provider<GencatPush> gencatPushProvider) {
    this.presenterProvider = presenterProvider;
    this.gencatPushProvider = gencatPushProvider;
  }

  @Override
  public void injectMembers(ConfigurationFragment instance) {
    // The presenter is set first and GencatPush second; the two assignments do not depend on each
    // other.
    injectPresenter(instance, presenterProvider.get());
    injectGencatPush(instance, gencatPushProvider.get());
  }

  public static MembersInjector<ConfigurationFragment> create(
      Provider<NotificationsMvp.Presenter> presenterProvider,
      Provider<GencatPush> gencatPushProvider) {
    return new ConfigurationFragment_MembersInjector(presenterProvider, gencatPushProvider);
  }

  public static void injectPresenter(ConfigurationFragment instance,
      NotificationsMvp.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGencatPush(ConfigurationFragment instance, GencatPush gencatPush) {
    instance.gencatPush = gencatPush;
  }
}
