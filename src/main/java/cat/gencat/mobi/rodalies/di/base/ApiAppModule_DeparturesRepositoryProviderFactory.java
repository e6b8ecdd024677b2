/*
 * Builds a DeparturesRepo from a DeparturesApi by handing the work to
 * ApiAppModule.departuresRepositoryProvider. The instance method goes through the static helper,
 * so both paths share the same null check on the module's result.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.DeparturesApi;
import cat.gencat.rodalies.domain.repository.DeparturesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_DeparturesRepositoryProviderFactory
    implements Factory<DeparturesRepo> {
  private final ApiAppModule module;

  private final Provider<DeparturesApi> apiProvider;

  private ApiAppModule_DeparturesRepositoryProviderFactory(
      ApiAppModule module, Provider<DeparturesApi> apiProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
  }

  @Override
  public DeparturesRepo get() {
    // A DeparturesApi is pulled from its provider on every call, and whether it is shared depends
    // on how that provider is scoped.
    return departuresRepositoryProvider(module, apiProvider.get());
  }

  public static ApiAppModule_DeparturesRepositoryProviderFactory create(
      ApiAppModule module, Provider<DeparturesApi> apiProvider) {
    return new ApiAppModule_DeparturesRepositoryProviderFactory(module, apiProvider);
  }

  public static DeparturesRepo departuresRepositoryProvider(
      ApiAppModule module, DeparturesApi api) {
    return Preconditions.checkNotNullFromProvides(module.departuresRepositoryProvider(api));
  }
}
