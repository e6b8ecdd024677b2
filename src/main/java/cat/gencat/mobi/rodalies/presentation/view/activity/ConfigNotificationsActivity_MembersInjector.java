/*
 * Dagger members injector that sets the notifications presenter on a ConfigNotificationsActivity.
 * create wraps a presenter provider. Each injectMembers call asks that provider for a presenter
 * and writes it straight into the activity's presenterNotification field through the static
 * injectPresenterNotification, which can also be called on its own to set a given presenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ConfigNotificationsActivity_MembersInjector implements MembersInjector<ConfigNotificationsActivity> {
  private final Provider<NotificationsMvp.Presenter> presenterNotificationProvider;

  private ConfigNotificationsActivity_MembersInjector(
      Provider<NotificationsMvp.Presenter> presenterNotificationProvider) {
    this.presenterNotificationProvider = presenterNotificationProvider;
  }

  @Override
  public void injectMembers(ConfigNotificationsActivity instance) {
    injectPresenterNotification(instance, presenterNotificationProvider.get());
  }

  public static MembersInjector<ConfigNotificationsActivity> create(
      Provider<NotificationsMvp.Presenter> presenterNotificationProvider) {
    return new ConfigNotificationsActivity_MembersInjector(presenterNotificationProvider);
  }

  public static void injectPresenterNotification(ConfigNotificationsActivity instance,
      NotificationsMvp.Presenter presenterNotification) {
    instance.presenterNotification = presenterNotification;
  }
}
