/*
 * Dagger factory that supplies FileStorageRepository by passing the Context from its provider to
 * the StorageModule singleton on every get(). The static helper lets components call the provider
 * method without creating a factory instance.
 */
package cat.gencat.mobi.fileandsharedprefstorage.di;

import android.content.Context;

import cat.gencat.mobi.fileandsharedprefstorage.file.FileStorageRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidesFileRepositoryFactory implements Factory<FileStorageRepository> {
  private final Provider<Context> contextProvider;

  public StorageModule_ProvidesFileRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileStorageRepository get() {
    return providesFileRepository(contextProvider.get());
  }

  public static StorageModule_ProvidesFileRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new StorageModule_ProvidesFileRepositoryFactory(contextProvider);
  }

  public static FileStorageRepository providesFileRepository(Context context) {
    // Fails fast with an exception if the module returns null instead of a repository.
    return Preconditions.checkNotNullFromProvides(StorageModule.INSTANCE.providesFileRepository(context));
  }
}
