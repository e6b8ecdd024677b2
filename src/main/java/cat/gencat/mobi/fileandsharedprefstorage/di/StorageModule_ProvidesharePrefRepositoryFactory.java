/*
 * Dagger factory that supplies SharedPrefRepository by passing the Context from its provider to
 * the StorageModule singleton on every get(). The static helper lets components invoke the
 * provider method without creating a factory instance.
 */
package cat.gencat.mobi.fileandsharedprefstorage.di;

import android.content.Context;

import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StorageModule_ProvidesharePrefRepositoryFactory implements Factory<SharedPrefRepository> {
  private final Provider<Context> contextProvider;

  public StorageModule_ProvidesharePrefRepositoryFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPrefRepository get() {
    return providesharePrefRepository(contextProvider.get());
  }

  public static StorageModule_ProvidesharePrefRepositoryFactory create(
      Provider<Context> contextProvider) {
    return new StorageModule_ProvidesharePrefRepositoryFactory(contextProvider);
  }

  public static SharedPrefRepository providesharePrefRepository(Context context) {
    // Throws rather than returning if the module hands back null, so no null repository is
    // injected.
    return Preconditions.checkNotNullFromProvides(StorageModule.INSTANCE.providesharePrefRepository(context));
  }
}
