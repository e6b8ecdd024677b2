/*
 * Dagger Factory for TrainsInteractor. create holds a Provider of TrainsRepo, and get feeds one
 * repository from it to newInstance on each call.
 */
package cat.gencat.rodalies.domain.interactor.trains;

import cat.gencat.rodalies.domain.repository.TrainsRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrainsInteractor_Factory implements Factory<TrainsInteractor> {
  private final Provider<TrainsRepo> repositoryProvider;

  private TrainsInteractor_Factory(Provider<TrainsRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks repositoryProvider for a TrainsRepo and wraps it in a new interactor.
   */
  @Override
  public TrainsInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static TrainsInteractor_Factory create(Provider<TrainsRepo> repositoryProvider) {
    return new TrainsInteractor_Factory(repositoryProvider);
  }

  /**
   * Can be called directly with a TrainsRepo, bypassing the provider.
   */
  public static TrainsInteractor newInstance(TrainsRepo repository) {
    return new TrainsInteractor(repository);
  }
}
