/*
 * Supplies the real-time train information presenter contract. get pulls a
 * TrainInfoRealTimePresenter from the injected provider and passes it, with the stored
 * TrainModule, to the static providePresenter, which returns what the module's providePresenter
 * yields. The constructor is private, so instances come only from create.
 */
package cat.gencat.mobi.rodalies.di.train;

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimeMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class TrainModule_ProvidePresenterFactory implements Factory<TrainInfoRealTimeMvp.Presenter> {
  private final TrainModule module;

  private final Provider<TrainInfoRealTimePresenter> presenterProvider;

  private TrainModule_ProvidePresenterFactory(
      TrainModule module, Provider<TrainInfoRealTimePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TrainInfoRealTimeMvp.Presenter get() {
    // The provider lookup runs first as an argument, so a failure building the presenter surfaces
    // before the module method is called.
    return providePresenter(module, presenterProvider.get());
  }

  public static TrainModule_ProvidePresenterFactory create(
      TrainModule module, Provider<TrainInfoRealTimePresenter> presenterProvider) {
    return new TrainModule_ProvidePresenterFactory(module, presenterProvider);
  }

  public static TrainInfoRealTimeMvp.Presenter providePresenter(
      TrainModule instance, TrainInfoRealTimePresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
