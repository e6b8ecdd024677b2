/*
 * Assigns the departures interactor and mapper straight into a DetailStationNewPresenter's fields,
 * which therefore must be accessible from this package. injectMembers pulls one value from each
 * provider and delegates to the two static setters, which the factory also calls directly with
 * values it has already obtained.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.DeparturesMapper;
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DetailStationNewPresenter_MembersInjector implements MembersInjector<DetailStationNewPresenter> {
  private final Provider<DeparturesInteractor> departuresInteractorProvider;

  private final Provider<DeparturesMapper> departuresMapperProvider;

  private DetailStationNewPresenter_MembersInjector(
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    this.departuresInteractorProvider = departuresInteractorProvider;
    this.departuresMapperProvider = departuresMapperProvider;
  }

  public static MembersInjector<DetailStationNewPresenter> create(
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    return new DetailStationNewPresenter_MembersInjector(departuresInteractorProvider, departuresMapperProvider);
  }

  @Override
  public void injectMembers(DetailStationNewPresenter instance) {
    // The interactor is set before the mapper; each provider is queried once per call, so repeated
    // injection may replace both fields with new values.
    injectDeparturesInteractor(instance, departuresInteractorProvider.get());
    injectDeparturesMapper(instance, departuresMapperProvider.get());
  }

  public static void injectDeparturesInteractor(DetailStationNewPresenter instance,
      DeparturesInteractor departuresInteractor) {
    // Plain field assignment with no null check, so a null value from the caller is stored as is.
    instance.departuresInteractor = departuresInteractor;
  }

  public static void injectDeparturesMapper(DetailStationNewPresenter instance,
      DeparturesMapper departuresMapper) {
    instance.departuresMapper = departuresMapper;
  }
}
