/*
 * Produces an InitRepo by passing three dependencies, an InitApi, a FlavorRodalies and a
 * SharedPrefRepository, to ApiAppModule.initRepositoryProvider. The factory keeps the module and
 * one provider for each dependency. get() resolves them in declaration order and hands the values
 * to the static helper, which callers that already hold the instances can also use. A null from
 * the module becomes an exception rather than being passed on.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepository;
import cat.gencat.rodalies.data.api.InitApi;
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies;
import cat.gencat.rodalies.domain.repository.InitRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_InitRepositoryProviderFactory implements Factory<InitRepo> {
  private final ApiAppModule module;

  private final Provider<InitApi> apiProvider;

  private final Provider<FlavorRodalies> flavorRodaliesProvider;

  private final Provider<SharedPrefRepository> sharedPrefRepositoryProvider;

  private ApiAppModule_InitRepositoryProviderFactory(
      ApiAppModule module,
      Provider<InitApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.flavorRodaliesProvider = flavorRodaliesProvider;
    this.sharedPrefRepositoryProvider = sharedPrefRepositoryProvider;
  }

  @Override
  public InitRepo get() {
    // Providers are resolved left to right: the API, then the flavor, then the shared preferences.
    // If one of them throws, the ones after it are never asked.
    return initRepositoryProvider(
        module, apiProvider.get(), flavorRodaliesProvider.get(), sharedPrefRepositoryProvider.get());
  }

  public static ApiAppModule_InitRepositoryProviderFactory create(
      ApiAppModule module,
      Provider<InitApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider,
      Provider<SharedPrefRepository> sharedPrefRepositoryProvider) {
    return new ApiAppModule_InitRepositoryProviderFactory(
        module, apiProvider, flavorRodaliesProvider, sharedPrefRepositoryProvider);
  }

  /**
   * Callers that already have all three dependencies can use this without a factory instance and
   * still get the null check.
   */
  public static InitRepo initRepositoryProvider(
      ApiAppModule module,
      InitApi api,
      FlavorRodalies flavorRodalies,
      SharedPrefRepository sharedPrefRepository) {
    return Preconditions.checkNotNullFromProvides(
        module.initRepositoryProvider(api, flavorRodalies, sharedPrefRepository));
  }
}
