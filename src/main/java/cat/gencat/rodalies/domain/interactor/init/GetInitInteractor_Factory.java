/*
 * Builds GetInitInteractor objects for Dagger. The create method wraps an InitRepo provider, and
 * get() fetches a repo from it on each call and passes it to newInstance.
 */
package cat.gencat.rodalies.domain.interactor.init;

import cat.gencat.rodalies.domain.repository.InitRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetInitInteractor_Factory implements Factory<GetInitInteractor> {
  private final Provider<InitRepo> repositoryProvider;

  private GetInitInteractor_Factory(Provider<InitRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetInitInteractor get() {
    // Nothing is cached here, so every get() returns a new interactor around whatever repo the
    // provider yields.
    return newInstance(repositoryProvider.get());
  }

  public static GetInitInteractor_Factory create(Provider<InitRepo> repositoryProvider) {
    return new GetInitInteractor_Factory(repositoryProvider);
  }

  public static GetInitInteractor newInstance(InitRepo repo) {
    return new GetInitInteractor(repo);
  }
}
