/*
 * Fills the three dependency fields of a WarningPresenter from Dagger providers once the presenter
 * already exists. The create method captures one provider per field. Each injectMembers call then
 * asks every provider for a value and hands it to the matching static setter, which writes
 * straight into the presenter. The static setters can also be called alone with ready values,
 * skipping the providers.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.NoticesMapper;
import cat.gencat.mobi.rodalies.mapper.NotificationMapper;
import cat.gencat.rodalies.domain.interactor.notices.NoticesInteractor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WarningPresenter_MembersInjector implements MembersInjector<WarningPresenter> {
  private final Provider<NoticesInteractor> noticesInteractorProvider;

  private final Provider<NoticesMapper> noticeMapperProvider;

  private final Provider<NotificationMapper> notificationMapperProvider;

  private WarningPresenter_MembersInjector(Provider<NoticesInteractor> noticesInteractorProvider,
      Provider<NoticesMapper> noticeMapperProvider,
      Provider<NotificationMapper> notificationMapperProvider) {
    this.noticesInteractorProvider = noticesInteractorProvider;
    this.noticeMapperProvider = noticeMapperProvider;
    this.notificationMapperProvider = notificationMapperProvider;
  }

  /**
   * Values are set in a fixed order: the interactor, then the notices mapper, then the
   * notification mapper.
   */
  @Override
  public void injectMembers(WarningPresenter instance) {
    // Each get() runs again on every injectMembers call, so whether presenters share one
    // interactor or mapper depends on the providers passed to create.
    injectNoticesInteractor(instance, noticesInteractorProvider.get());
    injectNoticeMapper(instance, noticeMapperProvider.get());
    injectNotificationMapper(instance, notificationMapperProvider.get());
  }

  public static MembersInjector<WarningPresenter> create(
      Provider<NoticesInteractor> noticesInteractorProvider,
      Provider<NoticesMapper> noticeMapperProvider,
      Provider<NotificationMapper> notificationMapperProvider) {
      return new WarningPresenter_MembersInjector(noticesInteractorProvider, noticeMapperProvider, notificationMapperProvider);
  }

  public static void injectNoticesInteractor(WarningPresenter instance,
      NoticesInteractor noticesInteractor) {
    // This is a direct field write, so the presenter's field must be reachable from this package
    // and must not be final.
    instance.noticesInteractor = noticesInteractor;
  }

  public static void injectNoticeMapper(WarningPresenter instance,
      NoticesMapper noticeMapper) {
    instance.noticeMapper = noticeMapper;
  }

  public static void injectNotificationMapper(WarningPresenter instance,
      NotificationMapper notificationMapper) {
    instance.notificationMapper = notificationMapper;
  }
}
