/*
 * Supplies the PlanolMvp view contract by calling MapsModule.provideView on the module captured by
 * create, once for each get call.
 */
package cat.gencat.mobi.rodalies.di.maps;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MapsModule_ProvideViewFactory implements Factory<PlanolMvp.View> {
  private final MapsModule module;

  private MapsModule_ProvideViewFactory(MapsModule module) {
    this.module = module;
  }

  @Override
  public PlanolMvp.View get() {
    return provideView(module);
  }

  public static MapsModule_ProvideViewFactory create(MapsModule module) {
    return new MapsModule_ProvideViewFactory(module);
  }

  public static PlanolMvp.View provideView(MapsModule instance) {
    // Throws a NullPointerException when the module yields null, so a missing view fails at
    // injection time.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
