/*
 * Sets the GencatPush field on an existing NotificationsPresenter. injectMembers pulls a value
 * from the provider, while the static injectGencatPush lets the presenter factory assign a value
 * it already holds.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import cat.gencat.business.pushlibrary.GencatPush;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NotificationsPresenter_MembersInjector
    implements MembersInjector<NotificationsPresenter> {
  private final Provider<GencatPush> gencatPushProvider;

  private NotificationsPresenter_MembersInjector(Provider<GencatPush> gencatPushProvider) {
    this.gencatPushProvider = gencatPushProvider;
  }

  public static MembersInjector<NotificationsPresenter> create(
      Provider<GencatPush> gencatPushProvider) {
    return new NotificationsPresenter_MembersInjector(gencatPushProvider);
  }

  @Override
  public void injectMembers(NotificationsPresenter instance) {
    injectGencatPush(instance, gencatPushProvider.get());
  }

  public static void injectGencatPush(NotificationsPresenter instance, GencatPush gencatPush) {
    // Direct field write, so the presenter's gencatPush field must stay non-private and visible
    // within this package.
    instance.gencatPush = gencatPush;
  }
}
