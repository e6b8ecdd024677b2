/*
 * Dagger MembersInjector that fills the three @Inject fields of SplashActivity from providers.
 * injectMembers calls get() on each provider once per injection, in the order presenter,
 * GencatPush, SplashPresenter. Each value goes to a static setter that writes the field directly,
 * which needs those activity fields to be non-private and in this package.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import cat.gencat.business.pushlibrary.GencatPush;
import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.SplashPresenter;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<NotificationsMvp.Presenter> presenterProvider;

  private final Provider<GencatPush> gencatPushProvider;

  private final Provider<SplashPresenter> splashPresenterProvider;

  /**
   * Private, so instances come only from create.
   */
  private SplashActivity_MembersInjector(Provider<NotificationsMvp.Presenter> presenterProvider,
      Provider<GencatPush> gencatPushProvider,
      Provider<SplashPresenter> splashPresenterProvider) {
    this.presenterProvider = presenterProvider;
    this.gencatPushProvider = gencatPushProvider;
    this.splashPresenterProvider = splashPresenterProvider;
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Whether each get() returns a new or a shared instance depends on the binding's scope, which
    // this class does not decide.
    injectPresenter(instance, presenterProvider.get());
    injectGencatPush(instance, gencatPushProvider.get());
    injectSplashPresenter(instance, splashPresenterProvider.get());
  }

  public static MembersInjector<SplashActivity> create(
      Provider<NotificationsMvp.Presenter> presenterProvider,
      Provider<GencatPush> gencatPushProvider,
      Provider<SplashPresenter> splashPresenterProvider) {
    return new SplashActivity_MembersInjector(presenterProvider, gencatPushProvider, splashPresenterProvider);
  }

  /**
   * Public and static, so it can set one field without an injector instance.
   */
  public static void injectPresenter(SplashActivity instance,
      NotificationsMvp.Presenter presenter) {
    instance.presenter = presenter;
  }

  public static void injectGencatPush(SplashActivity instance, GencatPush gencatPush) {
    instance.gencatPush = gencatPush;
  }

  public static void injectSplashPresenter(SplashActivity instance,
      SplashPresenter splashPresenter) {
    instance.splashPresenter = splashPresenter;
  }
}
