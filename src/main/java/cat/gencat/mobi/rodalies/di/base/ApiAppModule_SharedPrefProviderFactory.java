/*
 * Supplies a SharedPrefRepository. get() first fetches the Application from its provider, then
 * passes it to the ApiAppModule's sharedPrefProvider. The Application is resolved again on each
 * get(), and each call reaches the module method anew. A null repository from the module becomes a
 * NullPointerException via checkNotNullFromProvides.
 */
package cat.gencat.mobi.rodalies.di.base;

import android.app.Application;

import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_SharedPrefProviderFactory implements Factory<SharedPrefRepository> {
  private final ApiAppModule module;

  /**
   * Source of the Application passed to the module; it is read only inside get(), never at
   * construction.
   */
  private final Provider<Application> applicationProvider;

  private ApiAppModule_SharedPrefProviderFactory(ApiAppModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPrefRepository get() {
    return sharedPrefProvider(module, applicationProvider.get());
  }

  public static ApiAppModule_SharedPrefProviderFactory create(ApiAppModule module,
      Provider<Application> applicationProvider) {
    return new ApiAppModule_SharedPrefProviderFactory(module, applicationProvider);
  }

  /**
   * Static variant for a caller that already holds an Application, with the same null check.
   */
  public static SharedPrefRepository sharedPrefProvider(ApiAppModule instance,
      Application application) {
    return Preconditions.checkNotNullFromProvides(instance.sharedPrefProvider(application));
  }
}
