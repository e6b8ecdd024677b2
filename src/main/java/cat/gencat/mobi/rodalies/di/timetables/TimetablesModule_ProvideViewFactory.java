/*
 * Supplies the HorariMvp view contract by calling TimetablesModule.provideView on the module kept
 * from create, again on each get.
 */
package cat.gencat.mobi.rodalies.di.timetables;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TimetablesModule_ProvideViewFactory implements Factory<HorariMvp.View> {
  private final TimetablesModule module;

  private TimetablesModule_ProvideViewFactory(TimetablesModule module) {
    this.module = module;
  }

  @Override
  public HorariMvp.View get() {
    return provideView(module);
  }

  public static TimetablesModule_ProvideViewFactory create(TimetablesModule module) {
    return new TimetablesModule_ProvideViewFactory(module);
  }

  public static HorariMvp.View provideView(TimetablesModule instance) {
    // A null from provideView is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
