/*
 * Assigns the maps interactor and maps mapper fields of a PlanolPresenter that already exists.
 * injectMembers takes one value from each provider and passes it to the static setter for that
 * field, and PlanolPresenter_Factory calls the same setters right after construction.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.MapsMapper;
import cat.gencat.rodalies.domain.interactor.maps.MapsInteractor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PlanolPresenter_MembersInjector implements MembersInjector<PlanolPresenter> {
  private final Provider<MapsInteractor> mapsInteractorProvider;

  private final Provider<MapsMapper> mapsMapperProvider;

  private PlanolPresenter_MembersInjector(
      Provider<MapsInteractor> mapsInteractorProvider,
      Provider<MapsMapper> mapsMapperProvider) {
    this.mapsInteractorProvider = mapsInteractorProvider;
    this.mapsMapperProvider = mapsMapperProvider;
  }

  public static MembersInjector<PlanolPresenter> create(
      Provider<MapsInteractor> mapsInteractorProvider,
      Provider<MapsMapper> mapsMapperProvider) {
    return new PlanolPresenter_MembersInjector(mapsInteractorProvider, mapsMapperProvider);
  }

  @Override
  public void injectMembers(PlanolPresenter instance) {
    // The two assignments are independent, so their order does not matter; each injectMembers call
    // asks both providers again.
    injectMapsInteractor(instance, mapsInteractorProvider.get());
    injectMapsMapper(instance, mapsMapperProvider.get());
  }

  public static void injectMapsInteractor(PlanolPresenter instance,
      MapsInteractor mapsInteractor) {
    instance.mapsInteractor = mapsInteractor;
  }

  public static void injectMapsMapper(PlanolPresenter instance,
      MapsMapper mapsMapper) {
    instance.mapsMapper = mapsMapper;
  }
}
