/*
 * Supplies the home screen's view contract by calling HomeModule.provideView on the stored module
 * each time get runs.
 */
package cat.gencat.mobi.rodalies.di.home;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvideViewFactory implements Factory<NewHomeMvp.View> {
  private final HomeModule module;

  private HomeModule_ProvideViewFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public NewHomeMvp.View get() {
    return provideView(module);
  }

  public static HomeModule_ProvideViewFactory create(HomeModule module) {
    return new HomeModule_ProvideViewFactory(module);
  }

  public static NewHomeMvp.View provideView(HomeModule instance) {
    // The module method must not return null, or this check throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
