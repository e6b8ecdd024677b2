/*
 * Hands out a FileStorageRepository that ApiAppModule.fileSystemProvider builds from the
 * Application. create() only stores the module and the provider. The Application is not touched
 * until get() runs, and the result is checked to be non-null before it reaches the caller.
 */
package cat.gencat.mobi.rodalies.di.base;

import android.app.Application;

import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class ApiAppModule_FileSystemProviderFactory
    implements Factory<FileStorageRepository> {
  private final ApiAppModule module;

  private final Provider<Application> applicationProvider;

  private ApiAppModule_FileSystemProviderFactory(
      ApiAppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FileStorageRepository get() {
    return fileSystemProvider(module, applicationProvider.get());
  }

  public static ApiAppModule_FileSystemProviderFactory create(
      ApiAppModule module, Provider<Application> applicationProvider) {
    return new ApiAppModule_FileSystemProviderFactory(module, applicationProvider);
  }

  public static FileStorageRepository fileSystemProvider(
      ApiAppModule module, Application application) {
    // Throws instead of returning null, so a module method that yields null fails when the value
    // is injected rather than later when it is used.
    return Preconditions.checkNotNullFromProvides(module.fileSystemProvider(application));
  }
}
