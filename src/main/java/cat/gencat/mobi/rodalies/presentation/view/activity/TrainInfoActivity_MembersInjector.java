/*
 * Dagger MembersInjector that sets the single presenter field of TrainInfoActivity from a
 * Provider. injectMembers calls get() once per injection and passes the value to the static
 * injectPresenter, which assigns the package-visible field directly.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimeMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TrainInfoActivity_MembersInjector implements MembersInjector<TrainInfoActivity> {
  private final Provider<TrainInfoRealTimeMvp.Presenter> presenterProvider;

  /**
   * Private, so create is the only way to build one.
   */
  private TrainInfoActivity_MembersInjector(
      Provider<TrainInfoRealTimeMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(TrainInfoActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<TrainInfoActivity> create(
      Provider<TrainInfoRealTimeMvp.Presenter> presenterProvider) {
    return new TrainInfoActivity_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(TrainInfoActivity instance,
      TrainInfoRealTimeMvp.Presenter presenter) {
    instance.presenter = presenter;
  }
}
