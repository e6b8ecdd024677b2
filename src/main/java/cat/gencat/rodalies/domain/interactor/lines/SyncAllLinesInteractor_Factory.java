/*
 * Builds SyncAllLinesInteractor objects for Dagger. The create method stores a LinesRepo provider,
 * and get() takes a repo from it on every call and forwards that repo to newInstance.
 */
package cat.gencat.rodalies.domain.interactor.lines;

import cat.gencat.rodalies.domain.repository.LinesRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SyncAllLinesInteractor_Factory implements Factory<SyncAllLinesInteractor> {
  private final Provider<LinesRepo> repositoryProvider;

  private SyncAllLinesInteractor_Factory(Provider<LinesRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SyncAllLinesInteractor get() {
    // No interactor is cached, so each call constructs a new one, and newInstance can be called
    // directly when a repo is already at hand.
    return newInstance(repositoryProvider.get());
  }

  public static SyncAllLinesInteractor_Factory create(Provider<LinesRepo> repositoryProvider) {
    return new SyncAllLinesInteractor_Factory(repositoryProvider);
  }

  public static SyncAllLinesInteractor newInstance(LinesRepo repo) {
    return new SyncAllLinesInteractor(repo);
  }
}
