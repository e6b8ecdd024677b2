/*
 * Builds GetAllLinesInteractor objects for Dagger. The create method wraps a LinesRepo provider,
 * and get() pulls a repo from it and passes that repo to newInstance.
 */
package cat.gencat.rodalies.domain.interactor.lines;

import cat.gencat.rodalies.domain.repository.LinesRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAllLinesInteractor_Factory implements Factory<GetAllLinesInteractor> {
  private final Provider<LinesRepo> repositoryProvider;

  private GetAllLinesInteractor_Factory(Provider<LinesRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAllLinesInteractor get() {
    // A repo is requested on every call and nothing is cached, so each call returns a distinct
    // interactor.
    return newInstance(repositoryProvider.get());
  }

  public static GetAllLinesInteractor_Factory create(Provider<LinesRepo> repositoryProvider) {
    return new GetAllLinesInteractor_Factory(repositoryProvider);
  }

  public static GetAllLinesInteractor newInstance(LinesRepo repo) {
    return new GetAllLinesInteractor(repo);
  }
}
