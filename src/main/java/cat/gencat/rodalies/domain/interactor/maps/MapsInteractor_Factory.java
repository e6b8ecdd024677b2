/*
 * Dagger Factory for MapsInteractor. create keeps a Provider of MapsRepo, and each get takes a
 * repository from it and hands it to newInstance, which calls the constructor.
 */
package cat.gencat.rodalies.domain.interactor.maps;

import cat.gencat.rodalies.domain.repository.MapsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MapsInteractor_Factory implements Factory<MapsInteractor> {
  private final Provider<MapsRepo> repositoryProvider;

  private MapsInteractor_Factory(Provider<MapsRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks repositoryProvider for a MapsRepo and wraps it in a new interactor.
   */
  @Override
  public MapsInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * The constructor is private, so create is the only way to obtain a factory.
   */
  public static MapsInteractor_Factory create(Provider<MapsRepo> repositoryProvider) {
    return new MapsInteractor_Factory(repositoryProvider);
  }

  public static MapsInteractor newInstance(MapsRepo repository) {
    return new MapsInteractor(repository);
  }
}
