/*
 * Builds DeparturesInteractor objects for Dagger. The create method stores a DeparturesRepo
 * provider, and each get() pulls a repo from it and passes that repo to newInstance, which calls
 * the constructor. Callers can also use newInstance directly with a repo they already have.
 */
package cat.gencat.rodalies.domain.interactor.departures;

import cat.gencat.rodalies.domain.repository.DeparturesRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DeparturesInteractor_Factory implements Factory<DeparturesInteractor> {
  private final Provider<DeparturesRepo> repoProvider;

  private DeparturesInteractor_Factory(Provider<DeparturesRepo> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DeparturesInteractor get() {
    // A repo is requested on every call and no interactor is cached, so two get() calls give two
    // distinct interactors.
    return newInstance(repoProvider.get());
  }

  public static DeparturesInteractor_Factory create(Provider<DeparturesRepo> repoProvider) {
    return new DeparturesInteractor_Factory(repoProvider);
  }

  public static DeparturesInteractor newInstance(DeparturesRepo repo) {
    return new DeparturesInteractor(repo);
  }
}
