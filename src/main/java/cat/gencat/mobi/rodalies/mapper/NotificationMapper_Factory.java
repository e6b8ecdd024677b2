/*
 * Dagger Factory that builds a NotificationMapper around the Application supplied by its Provider.
 */
package cat.gencat.mobi.rodalies.mapper;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NotificationMapper_Factory implements Factory<NotificationMapper> {
  private final Provider<Application> applicationProvider;

  private NotificationMapper_Factory(Provider<Application> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public NotificationMapper get() {
    // Reads the Application from the provider on every call and constructs a new
    // NotificationMapper each time; this factory keeps no result between calls.
    return newInstance(applicationProvider.get());
  }

  /**
   * Unlike the argument-free mapper factories, this one needs a provider, so each create call
   * returns a new factory.
   */
  public static NotificationMapper_Factory create(Provider<Application> applicationProvider) {
    return new NotificationMapper_Factory(applicationProvider);
  }

  public static NotificationMapper newInstance(Application application) {
    return new NotificationMapper(application);
  }
}
