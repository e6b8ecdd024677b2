/*
 * Builds GetAllLinesFromStorageInteractor objects from a LinesRepo provider. The create method
 * stores the provider, and get() fetches a repo on each call and hands it to newInstance, which
 * runs the constructor.
 */
package cat.gencat.rodalies.domain.interactor.lines;

import cat.gencat.rodalies.domain.repository.LinesRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAllLinesFromStorageInteractor_Factory
    implements Factory<GetAllLinesFromStorageInteractor> {
  private final Provider<LinesRepo> repositoryProvider;

  private GetAllLinesFromStorageInteractor_Factory(Provider<LinesRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAllLinesFromStorageInteractor get() {
    // No instance is kept, so repeated calls return separate interactors, and each one receives
    // the repo the provider gives at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static GetAllLinesFromStorageInteractor_Factory create(
      Provider<LinesRepo> repositoryProvider) {
    return new GetAllLinesFromStorageInteractor_Factory(repositoryProvider);
  }

  public static GetAllLinesFromStorageInteractor newInstance(LinesRepo repo) {
    return new GetAllLinesFromStorageInteractor(repo);
  }
}
