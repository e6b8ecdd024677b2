/*
 * Supplies a NoticeRepo by combining a NoticesApi with the FlavorRodalies through
 * ApiAppModule.noticesRepositoryProvider. It works like the maps factory: create() captures two
 * providers, each get() resolves them, and the module's result must be non-null.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.rodalies.data.api.NoticesApi;
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies;
import cat.gencat.rodalies.domain.repository.NoticeRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_NoticesRepositoryProviderFactory
    implements Factory<NoticeRepo> {
  private final ApiAppModule module;

  private final Provider<NoticesApi> apiProvider;

  private final Provider<FlavorRodalies> flavorRodaliesProvider;

  private ApiAppModule_NoticesRepositoryProviderFactory(
      ApiAppModule module,
      Provider<NoticesApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.flavorRodaliesProvider = flavorRodaliesProvider;
  }

  @Override
  public NoticeRepo get() {
    // Nothing is cached, so repeated get() calls invoke the module again with freshly resolved
    // dependencies.
    return noticesRepositoryProvider(module, apiProvider.get(), flavorRodaliesProvider.get());
  }

  public static ApiAppModule_NoticesRepositoryProviderFactory create(
      ApiAppModule module,
      Provider<NoticesApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider) {
    return new ApiAppModule_NoticesRepositoryProviderFactory(
        module, apiProvider, flavorRodaliesProvider);
  }

  public static NoticeRepo noticesRepositoryProvider(
      ApiAppModule module, NoticesApi api, FlavorRodalies flavorRodalies) {
    // A null returned by the module shows up here as an exception rather than as a null
    // NoticeRepo.
    return Preconditions.checkNotNullFromProvides(
        module.noticesRepositoryProvider(api, flavorRodalies));
  }
}
