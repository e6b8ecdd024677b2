/*
 * Sets the presenter field of a WarningsFragment: create wraps a Provider of WarningMvp.Presenter,
 * and each injectMembers call asks that provider for a presenter and passes it to the static
 * injectPresenter, which writes the field directly and replaces any earlier value.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class WarningsFragment_MembersInjector implements MembersInjector<WarningsFragment> {
  private final Provider<WarningMvp.Presenter> presenterProvider;

  private WarningsFragment_MembersInjector(Provider<WarningMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<WarningsFragment> create(
      Provider<WarningMvp.Presenter> presenterProvider) {
    return new WarningsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(WarningsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(WarningsFragment instance, WarningMvp.Presenter presenter) {
    instance.presenter = presenter;
  }
}
