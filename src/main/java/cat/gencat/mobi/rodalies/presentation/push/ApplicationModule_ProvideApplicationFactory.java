/*
 * Dagger factory that hands out the Application stored in ApplicationModule. create builds the
 * factory around a module, and get or the static provideApplication calls the module and rejects a
 * null result.
 */
package cat.gencat.mobi.rodalies.presentation.push;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the Application held by ApplicationModule.
 */
public final class ApplicationModule_ProvideApplicationFactory implements Factory<Application> {
  private final ApplicationModule module;

  /**
   * Private, so create is the only way to build an instance.
   */
  private ApplicationModule_ProvideApplicationFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    // Calls the module each time; it returns the same stored Application, so repeated calls give
    // one instance.
    return provideApplication(module);
  }

  public static ApplicationModule_ProvideApplicationFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApplicationFactory(module);
  }

  /**
   * A null from the module throws NullPointerException here.
   */
  public static Application provideApplication(ApplicationModule instance) {
    // Static form lets generated component code get the value without building a factory.
    return Preconditions.checkNotNullFromProvides(instance.provideApplication());
  }
}
