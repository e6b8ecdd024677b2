/*
 * Supplies the departures screen's presenter contract to Dagger. It takes a concrete
 * DetailStationNewPresenter from an injected provider, hands it to
 * DeparturesModule.providePresenter, and returns that method's result. Instances come only from
 * create, and get repeats the whole lookup on each call, so whether presenters are shared depends
 * on the provider and the module.
 */
package cat.gencat.mobi.rodalies.di.departures;

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.DetailStationNewPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DeparturesModule_ProvidePresenterFactory implements Factory<DetailStationNewMvp.Presenter> {
  private final DeparturesModule module;

  /**
   * Queried again on every get call; the factory itself holds no presenter between calls.
   */
  private final Provider<DetailStationNewPresenter> presenterProvider;

  private DeparturesModule_ProvidePresenterFactory(
      DeparturesModule module, Provider<DetailStationNewPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public DetailStationNewMvp.Presenter get() {
    return providePresenter(module, presenterProvider.get());
  }

  public static DeparturesModule_ProvidePresenterFactory create(
      DeparturesModule module, Provider<DetailStationNewPresenter> presenterProvider) {
    return new DeparturesModule_ProvidePresenterFactory(module, presenterProvider);
  }

  public static DetailStationNewMvp.Presenter providePresenter(
      DeparturesModule instance, DetailStationNewPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
