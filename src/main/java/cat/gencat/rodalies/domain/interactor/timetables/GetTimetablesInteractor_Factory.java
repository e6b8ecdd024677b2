/*
 * Dagger Factory for GetTimetablesInteractor. create wraps a Provider of TimetablesRepo, and every
 * get asks that provider for a repository and builds the interactor through newInstance.
 */
package cat.gencat.rodalies.domain.interactor.timetables;

import cat.gencat.rodalies.domain.repository.TimetablesRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetTimetablesInteractor_Factory implements Factory<GetTimetablesInteractor> {
  private final Provider<TimetablesRepo> repositoryProvider;

  private GetTimetablesInteractor_Factory(Provider<TimetablesRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks repositoryProvider for a TimetablesRepo and wraps it in a new interactor.
   */
  @Override
  public GetTimetablesInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * With a private constructor, this static method is the only place a factory is made.
   */
  public static GetTimetablesInteractor_Factory create(Provider<TimetablesRepo> repositoryProvider) {
    return new GetTimetablesInteractor_Factory(repositoryProvider);
  }

  /**
   * Builds the interactor straight from a repository, with no provider involved.
   */
  public static GetTimetablesInteractor newInstance(TimetablesRepo repository) {
    return new GetTimetablesInteractor(repository);
  }
}
