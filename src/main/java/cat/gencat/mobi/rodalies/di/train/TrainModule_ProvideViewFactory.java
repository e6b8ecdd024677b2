/*
 * Supplies the real-time train information view contract by calling TrainModule.provideView on the
 * stored module for each get.
 */
package cat.gencat.mobi.rodalies.di.train;

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimeMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainModule_ProvideViewFactory implements Factory<TrainInfoRealTimeMvp.View> {
  private final TrainModule module;

  private TrainModule_ProvideViewFactory(TrainModule module) {
    this.module = module;
  }

  @Override
  public TrainInfoRealTimeMvp.View get() {
    return provideView(module);
  }

  public static TrainModule_ProvideViewFactory create(TrainModule module) {
    return new TrainModule_ProvideViewFactory(module);
  }

  public static TrainInfoRealTimeMvp.View provideView(TrainModule instance) {
    // Fails with a NullPointerException if the module returns null, rather than injecting an
    // absent view.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
