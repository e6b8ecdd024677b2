/*
 * Creates DetailStationNewPresenter objects in two stages: the view goes through the constructor,
 * then the departures interactor and mapper are assigned to fields through
 * DetailStationNewPresenter_MembersInjector. create stores the three providers, and each get call
 * asks every provider once and returns a new presenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.DeparturesMapper;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp;
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DetailStationNewPresenter_Factory implements Factory<DetailStationNewPresenter> {
  private final Provider<DetailStationNewMvp.View> viewProvider;

  private final Provider<DeparturesInteractor> departuresInteractorProvider;

  private final Provider<DeparturesMapper> departuresMapperProvider;

  private DetailStationNewPresenter_Factory(Provider<DetailStationNewMvp.View> viewProvider,
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    this.viewProvider = viewProvider;
    this.departuresInteractorProvider = departuresInteractorProvider;
    this.departuresMapperProvider = departuresMapperProvider;
  }

  @Override
  public DetailStationNewPresenter get() {
    // Field injection happens after construction, so this factory has not yet assigned the
    // interactor or mapper while the constructor runs.
    DetailStationNewPresenter instance = newInstance(this.viewProvider.get());
    DetailStationNewPresenter_MembersInjector.injectDeparturesInteractor(instance, this.departuresInteractorProvider.get());
    DetailStationNewPresenter_MembersInjector.injectDeparturesMapper(instance, this.departuresMapperProvider.get());
    return instance;
  }

  public static DetailStationNewPresenter_Factory create(
      Provider<DetailStationNewMvp.View> viewProvider,
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    return new DetailStationNewPresenter_Factory(viewProvider, departuresInteractorProvider, departuresMapperProvider);
  }

  /**
   * Builds only the bare presenter; callers using this directly must inject the interactor and
   * mapper themselves.
   */
  public static DetailStationNewPresenter newInstance(DetailStationNewMvp.View view) {
    return new DetailStationNewPresenter(view);
  }
}
