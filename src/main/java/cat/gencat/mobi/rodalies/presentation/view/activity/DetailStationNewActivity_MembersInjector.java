/*
 * Sets the presenter field of a DetailStationNewActivity for Dagger. create wraps a presenter
 * provider, and each injectMembers call asks that provider for a presenter and writes it through
 * injectPresenter, which can also be called directly with a ready presenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DetailStationNewActivity_MembersInjector implements MembersInjector<DetailStationNewActivity> {
  private final Provider<DetailStationNewMvp.Presenter> presenterProvider;

  private DetailStationNewActivity_MembersInjector(
      Provider<DetailStationNewMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DetailStationNewActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<DetailStationNewActivity> create(
      Provider<DetailStationNewMvp.Presenter> presenterProvider) {
    return new DetailStationNewActivity_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(DetailStationNewActivity instance,
      DetailStationNewMvp.Presenter presenter) {
    // Writes the field directly, so the activity's presenter field must be visible from this
    // package.
    instance.presenter = presenter;
  }
}
