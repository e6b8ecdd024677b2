/*
 * Supplies the departures screen's view contract by calling DeparturesModule.provideView on the
 * module kept since create, once per get call.
 */
package cat.gencat.mobi.rodalies.di.departures;

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DeparturesModule_ProvideViewFactory implements Factory<DetailStationNewMvp.View> {
  private final DeparturesModule module;

  private DeparturesModule_ProvideViewFactory(DeparturesModule module) {
    this.module = module;
  }

  @Override
  public DetailStationNewMvp.View get() {
    return provideView(module);
  }

  public static DeparturesModule_ProvideViewFactory create(DeparturesModule module) {
    return new DeparturesModule_ProvideViewFactory(module);
  }

  public static DetailStationNewMvp.View provideView(DeparturesModule instance) {
    // A null view from the module stops injection with a NullPointerException instead of being
    // passed on.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
