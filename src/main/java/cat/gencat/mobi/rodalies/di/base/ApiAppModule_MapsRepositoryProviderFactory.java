/*
 * Yields a MapsRepo that ApiAppModule.mapsRepositoryProvider makes from a MapsApi and the app's
 * FlavorRodalies. get() pulls both values from their providers each time and passes them through
 * the static helper, which makes sure the module never hands back null.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.MapsApi;
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies;
import cat.gencat.rodalies.domain.repository.MapsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_MapsRepositoryProviderFactory implements Factory<MapsRepo> {
  private final ApiAppModule module;

  private final Provider<MapsApi> apiProvider;

  private final Provider<FlavorRodalies> flavorRodaliesProvider;

  private ApiAppModule_MapsRepositoryProviderFactory(
      ApiAppModule module,
      Provider<MapsApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.flavorRodaliesProvider = flavorRodaliesProvider;
  }

  @Override
  public MapsRepo get() {
    // The API is resolved before the flavor, and both are fetched on every call rather than stored
    // when the factory is created.
    return mapsRepositoryProvider(module, apiProvider.get(), flavorRodaliesProvider.get());
  }

  public static ApiAppModule_MapsRepositoryProviderFactory create(
      ApiAppModule module,
      Provider<MapsApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider) {
    return new ApiAppModule_MapsRepositoryProviderFactory(module, apiProvider, flavorRodaliesProvider);
  }

  /**
   * Callers that already hold both dependencies can call this directly and still get the null
   * check.
   */
  public static MapsRepo mapsRepositoryProvider(
      ApiAppModule module, MapsApi api, FlavorRodalies flavorRodalies) {
    return Preconditions.checkNotNullFromProvides(
        module.mapsRepositoryProvider(api, flavorRodalies));
  }
}
