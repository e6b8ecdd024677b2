/*
 * Dagger Factory that builds NotificationsPresenter in two steps: constructor injection with the
 * view, then field injection of GencatPush through the members injector.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import cat.gencat.business.pushlibrary.GencatPush;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationsPresenter_Factory implements Factory<NotificationsPresenter> {
  private final Provider<NotificationsMvp.View> viewProvider;

  private final Provider<GencatPush> gencatPushProvider;

  private NotificationsPresenter_Factory(
      Provider<NotificationsMvp.View> viewProvider, Provider<GencatPush> gencatPushProvider) {
    this.viewProvider = viewProvider;
    this.gencatPushProvider = gencatPushProvider;
  }

  @Override
  public NotificationsPresenter get() {
    // A new presenter and a fresh view lookup on each get; this factory caches nothing.
    NotificationsPresenter instance = newInstance(viewProvider.get());
    // The gencatPush field is assigned only after the constructor returns, so code in the
    // presenter's constructor cannot see the injected value.
    NotificationsPresenter_MembersInjector.injectGencatPush(instance, gencatPushProvider.get());
    return instance;
  }

  public static NotificationsPresenter_Factory create(
      Provider<NotificationsMvp.View> viewProvider, Provider<GencatPush> gencatPushProvider) {
    return new NotificationsPresenter_Factory(viewProvider, gencatPushProvider);
  }

  public static NotificationsPresenter newInstance(NotificationsMvp.View view) {
    return new NotificationsPresenter(view);
  }
}
