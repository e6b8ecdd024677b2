/*
 * Builds GetTimestampLastUpdateLinesInteractor objects from an InitRepo provider. The create
 * method stores the provider, and get() takes a repo from it and forwards that repo to
 * newInstance, which runs the constructor.
 */
package cat.gencat.rodalies.domain.interactor.init;

import cat.gencat.rodalies.domain.repository.InitRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetTimestampLastUpdateLinesInteractor_Factory
    implements Factory<GetTimestampLastUpdateLinesInteractor> {
  private final Provider<InitRepo> repositoryProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private GetTimestampLastUpdateLinesInteractor_Factory(
      Provider<InitRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetTimestampLastUpdateLinesInteractor get() {
    // The provider is consulted on every call, so any sharing of the InitRepo depends on the
    // provider, not on this factory.
    return newInstance(repositoryProvider.get());
  }

  public static GetTimestampLastUpdateLinesInteractor_Factory create(
      Provider<InitRepo> repositoryProvider) {
    return new GetTimestampLastUpdateLinesInteractor_Factory(repositoryProvider);
  }

  public static GetTimestampLastUpdateLinesInteractor newInstance(InitRepo repo) {
    return new GetTimestampLastUpdateLinesInteractor(repo);
  }
}
