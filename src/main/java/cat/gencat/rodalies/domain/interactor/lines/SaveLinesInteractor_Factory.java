/*
 * Builds SaveLinesInteractor objects for Dagger. The create method holds a LinesRepo provider, and
 * each get() asks it for a repo and passes that repo to newInstance, which calls the constructor.
 */
package cat.gencat.rodalies.domain.interactor.lines;

import cat.gencat.rodalies.domain.repository.LinesRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SaveLinesInteractor_Factory implements Factory<SaveLinesInteractor> {
  private final Provider<LinesRepo> repositoryProvider;

  private SaveLinesInteractor_Factory(Provider<LinesRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SaveLinesInteractor get() {
    // The provider is asked again on every call, so repo sharing between interactors is up to the
    // provider.
    return newInstance(repositoryProvider.get());
  }

  public static SaveLinesInteractor_Factory create(Provider<LinesRepo> repositoryProvider) {
    return new SaveLinesInteractor_Factory(repositoryProvider);
  }

  public static SaveLinesInteractor newInstance(LinesRepo repo) {
    return new SaveLinesInteractor(repo);
  }
}
