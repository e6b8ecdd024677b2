/*
 * Supplies the home screen's presenter contract by passing a NewHomePresenter from the injected
 * provider through HomeModule.providePresenter. The static providePresenter can also be called
 * directly with a ready presenter, which skips the provider. get pairs it with the stored module
 * and a fresh provider lookup on each call.
 */
package cat.gencat.mobi.rodalies.di.home;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.NewHomePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class HomeModule_ProvidePresenterFactory implements Factory<NewHomeMvp.Presenter> {
  private final HomeModule module;

  private final Provider<NewHomePresenter> presenterProvider;

  private HomeModule_ProvidePresenterFactory(
      HomeModule module, Provider<NewHomePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public NewHomeMvp.Presenter get() {
    return providePresenter(module, presenterProvider.get());
  }

  public static HomeModule_ProvidePresenterFactory create(
      HomeModule module, Provider<NewHomePresenter> presenterProvider) {
    return new HomeModule_ProvidePresenterFactory(module, presenterProvider);
  }

  public static NewHomeMvp.Presenter providePresenter(
      HomeModule instance, NewHomePresenter presenter) {
    // Rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePresenter(presenter));
  }
}
