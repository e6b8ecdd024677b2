/*
 * Produces PlanolPresenter instances: the view goes to the constructor, while the maps interactor
 * and maps mapper are written into fields afterward through PlanolPresenter_MembersInjector. Each
 * get() resolves all three providers and returns a new presenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.MapsMapper;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp;
import cat.gencat.rodalies.domain.interactor.maps.MapsInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlanolPresenter_Factory implements Factory<PlanolPresenter> {
  private final Provider<PlanolMvp.View> viewProvider;

  private final Provider<MapsInteractor> mapsInteractorProvider;

  private final Provider<MapsMapper> mapsMapperProvider;

  private PlanolPresenter_Factory(
      Provider<PlanolMvp.View> viewProvider,
      Provider<MapsInteractor> mapsInteractorProvider,
      Provider<MapsMapper> mapsMapperProvider) {
    this.viewProvider = viewProvider;
    this.mapsInteractorProvider = mapsInteractorProvider;
    this.mapsMapperProvider = mapsMapperProvider;
  }

  @Override
  public PlanolPresenter get() {
    // The constructor receives only the view and runs before mapsInteractor and mapsMapper are
    // assigned on the next two lines, so it cannot use them.
    PlanolPresenter instance = newInstance(viewProvider.get());
    PlanolPresenter_MembersInjector.injectMapsInteractor(instance, mapsInteractorProvider.get());
    PlanolPresenter_MembersInjector.injectMapsMapper(instance, mapsMapperProvider.get());
    return instance;
  }

  public static PlanolPresenter_Factory create(
      Provider<PlanolMvp.View> viewProvider,
      Provider<MapsInteractor> mapsInteractorProvider,
      Provider<MapsMapper> mapsMapperProvider) {
    return new PlanolPresenter_Factory(viewProvider, mapsInteractorProvider, mapsMapperProvider);
  }

  /**
   * Supplies only the view; the two map fields are left to PlanolPresenter_MembersInjector.
   */
  public static PlanolPresenter newInstance(PlanolMvp.View view) {
    return new PlanolPresenter(view);
  }
}
