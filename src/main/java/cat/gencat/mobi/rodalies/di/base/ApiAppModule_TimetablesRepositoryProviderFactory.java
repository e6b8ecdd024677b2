/*
 * Supplies a TimetablesRepo. get() resolves a TimetablesApi and a FlavorRodalies from two
 * providers and passes both to the module's timetablesRepositoryProvider. The repository therefore
 * depends on whatever those two providers return at call time. Each get() call repeats the
 * resolution and the module call. A null repository from the module makes checkNotNullFromProvides
 * throw a NullPointerException.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.TimetablesApi;
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies;
import cat.gencat.rodalies.domain.repository.TimetablesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_TimetablesRepositoryProviderFactory implements Factory<TimetablesRepo> {
  private final ApiAppModule module;

  private final Provider<TimetablesApi> apiProvider;

  private final Provider<FlavorRodalies> flavorRodaliesProvider;

  /**
   * Private; create is the only way to build this factory, with the module and both providers
   * stored as given.
   */
  private ApiAppModule_TimetablesRepositoryProviderFactory(ApiAppModule module,
      Provider<TimetablesApi> apiProvider, Provider<FlavorRodalies> flavorRodaliesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.flavorRodaliesProvider = flavorRodaliesProvider;
  }

  @Override
  public TimetablesRepo get() {
    // The api is resolved before the flavor because Java evaluates arguments left to right, and
    // both are fetched anew on every call.
    return timetablesRepositoryProvider(module, apiProvider.get(), flavorRodaliesProvider.get());
  }

  public static ApiAppModule_TimetablesRepositoryProviderFactory create(ApiAppModule module,
      Provider<TimetablesApi> apiProvider, Provider<FlavorRodalies> flavorRodaliesProvider) {
    return new ApiAppModule_TimetablesRepositoryProviderFactory(module, apiProvider, flavorRodaliesProvider);
  }

  /**
   * Static form that takes concrete values, so no providers are needed; the module call and null
   * check are the same as in get().
   */
  public static TimetablesRepo timetablesRepositoryProvider(ApiAppModule instance, TimetablesApi api,
      FlavorRodalies flavorRodalies) {
    return Preconditions.checkNotNullFromProvides(instance.timetablesRepositoryProvider(api, flavorRodalies));
  }
}
