/*
 * Dagger Factory that exposes the NotificationsMvp.View held by a NotificationsModule, returning
 * the same view object on every get.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationsModule_ProvideViewFactory
    implements Factory<NotificationsMvp.View> {
  private final NotificationsModule module;

  private NotificationsModule_ProvideViewFactory(NotificationsModule module) {
    this.module = module;
  }

  @Override
  public NotificationsMvp.View get() {
    return provideView(module);
  }

  public static NotificationsModule_ProvideViewFactory create(NotificationsModule module) {
    return new NotificationsModule_ProvideViewFactory(module);
  }

  public static NotificationsMvp.View provideView(NotificationsModule instance) {
    // Throws NullPointerException when the module was built with a null view, because the binding
    // is not nullable.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
