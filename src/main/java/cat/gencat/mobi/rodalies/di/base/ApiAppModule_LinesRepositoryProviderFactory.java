/*
 * Assembles a LinesRepo from four inputs: the LinesApi, the FlavorRodalies, a
 * FileStorageRepository and an AssetsStorage. The last two are the same types supplied by the
 * file-system and assets factories in this package. ApiAppModule.linesRepositoryProvider does the
 * construction. This class only stores the providers, resolves them on get() and guards against a
 * null result.
 */
package cat.gencat.mobi.rodalies.di.base;

import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepository;
import cat.gencat.rodalies.data.api.LinesApi;
import cat.gencat.rodalies.data.storage.AssetsStorage;
import cat.gencat.rodalies.domain.model.flavors.FlavorRodalies;
import cat.gencat.rodalies.domain.repository.LinesRepo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_LinesRepositoryProviderFactory implements Factory<LinesRepo> {
  private final ApiAppModule module;

  private final Provider<LinesApi> apiProvider;

  private final Provider<FlavorRodalies> flavorRodaliesProvider;

  private final Provider<FileStorageRepository> fileStorageRepositoryProvider;

  private final Provider<AssetsStorage> assetsStorageProvider;

  private ApiAppModule_LinesRepositoryProviderFactory(
      ApiAppModule module,
      Provider<LinesApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider,
      Provider<FileStorageRepository> fileStorageRepositoryProvider,
      Provider<AssetsStorage> assetsStorageProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.flavorRodaliesProvider = flavorRodaliesProvider;
    this.fileStorageRepositoryProvider = fileStorageRepositoryProvider;
    this.assetsStorageProvider = assetsStorageProvider;
  }

  @Override
  public LinesRepo get() {
    // Each of the four providers is asked once per call, in the order they are declared, so any
    // scoping or caching lives in the providers and not here.
    return linesRepositoryProvider(
        module,
        apiProvider.get(),
        flavorRodaliesProvider.get(),
        fileStorageRepositoryProvider.get(),
        assetsStorageProvider.get());
  }

  public static ApiAppModule_LinesRepositoryProviderFactory create(
      ApiAppModule module,
      Provider<LinesApi> apiProvider,
      Provider<FlavorRodalies> flavorRodaliesProvider,
      Provider<FileStorageRepository> fileStorageRepositoryProvider,
      Provider<AssetsStorage> assetsStorageProvider) {
    return new ApiAppModule_LinesRepositoryProviderFactory(
        module, apiProvider, flavorRodaliesProvider, fileStorageRepositoryProvider, assetsStorageProvider);
  }

  /**
   * Skips the providers and calls the module directly, throwing if the module returns null, so a
   * LinesRepo obtained this way is never null.
   */
  public static LinesRepo linesRepositoryProvider(
      ApiAppModule module,
      LinesApi api,
      FlavorRodalies flavorRodalies,
      FileStorageRepository fileStorageRepository,
      AssetsStorage assetsStorage) {
    return Preconditions.checkNotNullFromProvides(
        module.linesRepositoryProvider(api, flavorRodalies, fileStorageRepository, assetsStorage));
  }
}
