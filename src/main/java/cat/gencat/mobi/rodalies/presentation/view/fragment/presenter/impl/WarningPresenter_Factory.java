/*
 * Creates WarningPresenter instances in two steps. newInstance constructs one from the view alone.
 * The notices interactor, notice mapper and notification mapper are then written into its fields
 * through WarningPresenter_MembersInjector. All four dependencies come from providers held in
 * final fields and are resolved again on each get() call.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.NoticesMapper;
import cat.gencat.mobi.rodalies.mapper.NotificationMapper;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp;
import cat.gencat.rodalies.domain.interactor.notices.NoticesInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WarningPresenter_Factory implements Factory<WarningPresenter> {
  private final Provider<WarningMvp.View> viewProvider;

  private final Provider<NoticesInteractor> noticesInteractorProvider;

  private final Provider<NoticesMapper> noticeMapperProvider;

  private final Provider<NotificationMapper> notificationMapperProvider;

  private WarningPresenter_Factory(
      Provider<WarningMvp.View> viewProvider,
      Provider<NoticesInteractor> noticesInteractorProvider,
      Provider<NoticesMapper> noticeMapperProvider,
      Provider<NotificationMapper> notificationMapperProvider) {
    this.viewProvider = viewProvider;
    this.noticesInteractorProvider = noticesInteractorProvider;
    this.noticeMapperProvider = noticeMapperProvider;
    this.notificationMapperProvider = notificationMapperProvider;
  }

  @Override
  public WarningPresenter get() {
    // The constructor runs before the three fields below are assigned, so it cannot use the
    // notices interactor or either mapper passed here.
    WarningPresenter instance = newInstance(viewProvider.get());
    WarningPresenter_MembersInjector.injectNoticesInteractor(
        instance, noticesInteractorProvider.get());
    WarningPresenter_MembersInjector.injectNoticeMapper(instance, noticeMapperProvider.get());
    WarningPresenter_MembersInjector.injectNotificationMapper(
        instance, notificationMapperProvider.get());
    return instance;
  }

  /**
   * This is the only public way to build the factory; the providers are stored and not called
   * until get().
   */
  public static WarningPresenter_Factory create(
      Provider<WarningMvp.View> viewProvider,
      Provider<NoticesInteractor> noticesInteractorProvider,
      Provider<NoticesMapper> noticeMapperProvider,
      Provider<NotificationMapper> notificationMapperProvider) {
    return new WarningPresenter_Factory(
        viewProvider, noticesInteractorProvider, noticeMapperProvider, notificationMapperProvider);
  }

  /**
   * Supplies only the view; the notice-related fields are left to the members-injector setters.
   */
  public static WarningPresenter newInstance(WarningMvp.View view) {
    return new WarningPresenter(view);
  }
}
