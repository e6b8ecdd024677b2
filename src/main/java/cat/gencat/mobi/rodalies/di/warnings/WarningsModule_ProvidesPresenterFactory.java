/*
 * Supplies the WarningMvp presenter contract. get obtains a WarningPresenter from the injected
 * provider and forwards it, with the stored WarningsModule, to the static providesPresenter. That
 * method calls the module's method of the same name and null-checks the result.
 */
package cat.gencat.mobi.rodalies.di.warnings;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.WarningPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class WarningsModule_ProvidesPresenterFactory implements Factory<WarningMvp.Presenter> {
  private final WarningsModule module;

  /**
   * Consulted once per get; the factory caches nothing.
   */
  private final Provider<WarningPresenter> presenterProvider;

  private WarningsModule_ProvidesPresenterFactory(
      WarningsModule module, Provider<WarningPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public WarningMvp.Presenter get() {
    return providesPresenter(module, presenterProvider.get());
  }

  public static WarningsModule_ProvidesPresenterFactory create(
      WarningsModule module, Provider<WarningPresenter> presenterProvider) {
    return new WarningsModule_ProvidesPresenterFactory(module, presenterProvider);
  }

  public static WarningMvp.Presenter providesPresenter(
      WarningsModule instance, WarningPresenter presenter) {
    // The plural name must match the module's method exactly; a null result throws a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesPresenter(presenter));
  }
}
