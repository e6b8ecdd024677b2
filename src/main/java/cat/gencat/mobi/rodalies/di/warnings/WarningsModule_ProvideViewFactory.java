/*
 * Supplies the WarningMvp view contract by calling WarningsModule.provideView on the module held
 * since create, repeated on every get call.
 */
package cat.gencat.mobi.rodalies.di.warnings;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WarningsModule_ProvideViewFactory implements Factory<WarningMvp.View> {
  private final WarningsModule module;

  private WarningsModule_ProvideViewFactory(WarningsModule module) {
    this.module = module;
  }

  @Override
  public WarningMvp.View get() {
    return provideView(module);
  }

  public static WarningsModule_ProvideViewFactory create(WarningsModule module) {
    return new WarningsModule_ProvideViewFactory(module);
  }

  public static WarningMvp.View provideView(WarningsModule instance) {
    // A NullPointerException is thrown here when the module gives back null.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
