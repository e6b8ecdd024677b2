/*
 * Supplies the HorariMvp presenter contract from a concrete SchedulePresenter. get asks the
 * injected provider for one and hands it, with the stored TimetablesModule, to the static
 * providePresenter. That method calls the module's providePresenter and returns the result
 * unchanged once it passes the null check.
 */
package cat.gencat.mobi.rodalies.di.timetables;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.SchedulePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TimetablesModule_ProvidePresenterFactory implements Factory<HorariMvp.Presenter> {
  private final TimetablesModule module;

  /**
   * Queried on every get, so whether presenters are shared is decided by how this provider is
   * bound.
   */
  private final Provider<SchedulePresenter> presenterProvider;

  private TimetablesModule_ProvidePresenterFactory(
      TimetablesModule module, Provider<SchedulePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public HorariMvp.Presenter get() {
    return providePresenter(module, presenterProvider.get());
  }

  public static TimetablesModule_ProvidePresenterFactory create(
      TimetablesModule module, Provider<SchedulePresenter> presenterProvider) {
    return new TimetablesModule_ProvidePresenterFactory(module, presenterProvider);
  }

  public static HorariMvp.Presenter providePresenter(
      TimetablesModule instance, SchedulePresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
