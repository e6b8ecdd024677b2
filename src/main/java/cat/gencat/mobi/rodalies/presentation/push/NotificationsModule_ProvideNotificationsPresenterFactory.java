/*
 * Dagger Factory behind the NotificationsMvp.Presenter binding. It takes a NotificationsPresenter
 * from its Provider and routes it through the module's provideNotificationsPresenter method, so
 * the component can hand out the presenter by interface type.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class NotificationsModule_ProvideNotificationsPresenterFactory
    implements Factory<NotificationsMvp.Presenter> {
  private final NotificationsModule module;

  private final Provider<NotificationsPresenter> presenterProvider;

  private NotificationsModule_ProvideNotificationsPresenterFactory(
      NotificationsModule module, Provider<NotificationsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NotificationsMvp.Presenter get() {
    // The presenter provider is queried on each get, so this factory by itself keeps no instance
    // between calls.
    return provideNotificationsPresenter(module, presenterProvider.get());
  }

  public static NotificationsModule_ProvideNotificationsPresenterFactory create(
      NotificationsModule module, Provider<NotificationsPresenter> presenterProvider) {
    return new NotificationsModule_ProvideNotificationsPresenterFactory(module, presenterProvider);
  }

  public static NotificationsMvp.Presenter provideNotificationsPresenter(
      NotificationsModule instance, NotificationsPresenter presenter) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null,
    // because that provides method is not marked nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.provideNotificationsPresenter(presenter));
  }
}
