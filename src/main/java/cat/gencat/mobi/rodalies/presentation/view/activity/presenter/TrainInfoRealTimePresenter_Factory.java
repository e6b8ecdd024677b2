/*
 * Builds TrainInfoRealTimePresenter instances for the dependency graph: create wraps three
 * providers, and each get call pulls a view, an interactor and a mapper from them and passes them
 * to the constructor through newInstance. The factory keeps no other state, so whether presenters
 * share dependencies depends only on what the supplied providers return.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter;

import cat.gencat.mobi.rodalies.mapper.TrainMapper;
import cat.gencat.rodalies.domain.interactor.trains.TrainsInteractor;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrainInfoRealTimePresenter_Factory implements Factory<TrainInfoRealTimePresenter> {
  private final Provider<TrainInfoRealTimeMvp.View> viewProvider;

  private final Provider<TrainsInteractor> trainsInteractorProvider;

  private final Provider<TrainMapper> trainMapperProvider;

  private TrainInfoRealTimePresenter_Factory(Provider<TrainInfoRealTimeMvp.View> viewProvider,
      Provider<TrainsInteractor> trainsInteractorProvider,
      Provider<TrainMapper> trainMapperProvider) {
    this.viewProvider = viewProvider;
    this.trainsInteractorProvider = trainsInteractorProvider;
    this.trainMapperProvider = trainMapperProvider;
  }

  @Override
  public TrainInfoRealTimePresenter get() {
    // Providers are asked on every call, in constructor argument order, so two calls give two
    // separate presenters.
    return newInstance(this.viewProvider.get(), this.trainsInteractorProvider.get(), this.trainMapperProvider.get());
  }

  public static TrainInfoRealTimePresenter_Factory create(
      Provider<TrainInfoRealTimeMvp.View> viewProvider,
      Provider<TrainsInteractor> trainsInteractorProvider,
      Provider<TrainMapper> trainMapperProvider) {
    return new TrainInfoRealTimePresenter_Factory(viewProvider, trainsInteractorProvider, trainMapperProvider);
  }

  /**
   * Builds a presenter directly from already resolved dependencies, without touching any provider.
   */
  public static TrainInfoRealTimePresenter newInstance(TrainInfoRealTimeMvp.View view,
      TrainsInteractor trainsInteractor, TrainMapper trainMapper) {
    return new TrainInfoRealTimePresenter(view, trainsInteractor, trainMapper);
  }
}
