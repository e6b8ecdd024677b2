/*
 * Dagger Factory for NoticesInteractor. create stores a Provider of NoticeRepo; get pulls a
 * repository from it on every call and passes it to newInstance.
 */
package cat.gencat.rodalies.domain.interactor.notices;

import cat.gencat.rodalies.domain.repository.NoticeRepo;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NoticesInteractor_Factory implements Factory<NoticesInteractor> {
  private final Provider<NoticeRepo> repositoryProvider;

  private NoticesInteractor_Factory(Provider<NoticeRepo> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call asks repositoryProvider for a NoticeRepo and wraps it in a new interactor.
   */
  @Override
  public NoticesInteractor get() {
    return newInstance(repositoryProvider.get());
  }

  public static NoticesInteractor_Factory create(Provider<NoticeRepo> repositoryProvider) {
    return new NoticesInteractor_Factory(repositoryProvider);
  }

  /**
   * Callers that already hold a NoticeRepo can build an interactor here without a factory.
   */
  public static NoticesInteractor newInstance(NoticeRepo repository) {
    return new NoticesInteractor(repository);
  }
}
