/*
 * Sets the departuresInteractor and departuresMapper fields of a NewHomePresenter that already
 * exists. injectMembers takes one value from each of the two providers and hands it to the
 * matching static setter. NewHomePresenter_Factory calls those static setters directly after
 * construction instead of using an instance of this class.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.DeparturesMapper;
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewHomePresenter_MembersInjector implements MembersInjector<NewHomePresenter> {
  private final Provider<DeparturesInteractor> departuresInteractorProvider;

  private final Provider<DeparturesMapper> departuresMapperProvider;

  private NewHomePresenter_MembersInjector(
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    this.departuresInteractorProvider = departuresInteractorProvider;
    this.departuresMapperProvider = departuresMapperProvider;
  }

  public static MembersInjector<NewHomePresenter> create(
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    return new NewHomePresenter_MembersInjector(departuresInteractorProvider, departuresMapperProvider);
  }

  @Override
  public void injectMembers(NewHomePresenter instance) {
    injectDeparturesInteractor(instance, departuresInteractorProvider.get());
    injectDeparturesMapper(instance, departuresMapperProvider.get());
  }

  /**
   * Writes the field directly, so the field must be reachable from this package; calling it again
   * replaces the earlier value.
   */
  public static void injectDeparturesInteractor(
      NewHomePresenter instance, DeparturesInteractor departuresInteractor) {
    instance.departuresInteractor = departuresInteractor;
  }

  public static void injectDeparturesMapper(NewHomePresenter instance,
      DeparturesMapper departuresMapper) {
    instance.departuresMapper = departuresMapper;
  }
}
