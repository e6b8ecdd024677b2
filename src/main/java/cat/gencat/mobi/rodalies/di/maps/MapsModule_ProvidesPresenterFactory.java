/*
 * Supplies the PlanolMvp presenter contract. get fetches a PlanolPresenter from the injected
 * provider and passes it, with the stored MapsModule, to the static providesPresenter, which calls
 * the module method of the same name. The name is plural here, unlike the home and departures
 * factories, so renaming the module method means changing the call below.
 */
package cat.gencat.mobi.rodalies.di.maps;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.PlanolPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class MapsModule_ProvidesPresenterFactory implements Factory<PlanolMvp.Presenter> {
  private final MapsModule module;

  private final Provider<PlanolPresenter> presenterProvider;

  private MapsModule_ProvidesPresenterFactory(
      MapsModule module, Provider<PlanolPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PlanolMvp.Presenter get() {
    return providesPresenter(module, presenterProvider.get());
  }

  public static MapsModule_ProvidesPresenterFactory create(
      MapsModule module, Provider<PlanolPresenter> presenterProvider) {
    return new MapsModule_ProvidesPresenterFactory(module, presenterProvider);
  }

  public static PlanolMvp.Presenter providesPresenter(
      MapsModule instance, PlanolPresenter presenter) {
    // A null return from the module raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPresenter(presenter));
  }
}
