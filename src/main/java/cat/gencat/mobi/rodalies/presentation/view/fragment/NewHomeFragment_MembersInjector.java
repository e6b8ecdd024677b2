/*
 * Dagger members injector that sets the presenter of a NewHomeFragment from a Provider, calling
 * get on each injectMembers call.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class NewHomeFragment_MembersInjector implements MembersInjector<NewHomeFragment> {
  private final Provider<NewHomeMvp.Presenter> presenterProvider;

  private NewHomeFragment_MembersInjector(Provider<NewHomeMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(NewHomeFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<NewHomeFragment> create(
      Provider<NewHomeMvp.Presenter> presenterProvider) {
    return new NewHomeFragment_MembersInjector(presenterProvider);
  }

  /**
   * Writes the field directly, so presenter in NewHomeFragment must not be private.
   */
  public static void injectPresenter(
      NewHomeFragment instance, NewHomeMvp.Presenter presenter) {
    instance.presenter = presenter;
  }
}
