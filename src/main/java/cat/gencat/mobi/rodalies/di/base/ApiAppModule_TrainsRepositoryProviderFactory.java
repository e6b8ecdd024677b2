/*
 * Supplies a TrainsRepo by resolving a TrainsApi from its provider and passing it to the module's
 * trainsRepositoryProvider. The api is fetched on every get(), and each call reaches the module
 * again. A null repository from the module becomes a NullPointerException through
 * checkNotNullFromProvides.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.TrainsApi;
import cat.gencat.rodalies.domain.repository.TrainsRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_TrainsRepositoryProviderFactory implements Factory<TrainsRepo> {
  private final ApiAppModule module;

  private final Provider<TrainsApi> apiProvider;

  private ApiAppModule_TrainsRepositoryProviderFactory(ApiAppModule module,
      Provider<TrainsApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public TrainsRepo get() {
    return trainsRepositoryProvider(module, apiProvider.get());
  }

  public static ApiAppModule_TrainsRepositoryProviderFactory create(ApiAppModule module,
      Provider<TrainsApi> apiProvider) {
    return new ApiAppModule_TrainsRepositoryProviderFactory(module, apiProvider);
  }

  /**
   * Static variant taking a resolved TrainsApi directly, with the same null check.
   */
  public static TrainsRepo trainsRepositoryProvider(ApiAppModule instance, TrainsApi api) {
    return Preconditions.checkNotNullFromProvides(instance.trainsRepositoryProvider(api));
  }
}
