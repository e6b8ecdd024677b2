/*
 * Supplies an AssetsStorage by passing the Application from the injected provider to
 * ApiAppModule.assetsStorageProvider. Each get() reads the provider and calls the module again, so
 * nothing is cached in this class. The static helper throws, through Dagger's Preconditions, if
 * the module returns null.
 */
package cat.gencat.mobi.rodalies.di.base;

import android.app.Application;

import cat.gencat.rodalies.data.storage.AssetsStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_AssetsStorageProviderFactory implements Factory<AssetsStorage> {
  private final ApiAppModule module;

  private final Provider<Application> applicationProvider;

  private ApiAppModule_AssetsStorageProviderFactory(
      ApiAppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AssetsStorage get() {
    // The Application is looked up on each get() call, not when the factory is created.
    return assetsStorageProvider(module, applicationProvider.get());
  }

  public static ApiAppModule_AssetsStorageProviderFactory create(
      ApiAppModule module, Provider<Application> applicationProvider) {
    return new ApiAppModule_AssetsStorageProviderFactory(module, applicationProvider);
  }

  public static AssetsStorage assetsStorageProvider(ApiAppModule module, Application application) {
    return Preconditions.checkNotNullFromProvides(
        module.assetsStorageProvider(application));
  }
}
