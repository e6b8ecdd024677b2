/*
 * Sets the presenter field of a PlanolsFragment: create wraps a Provider of PlanolMvp.Presenter,
 * and each injectMembers call asks that provider for a presenter and passes it to the static
 * injectPresenter, which writes the field directly and replaces any earlier value.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class PlanolsFragment_MembersInjector implements MembersInjector<PlanolsFragment> {
  private final Provider<PlanolMvp.Presenter> presenterProvider;

  private PlanolsFragment_MembersInjector(Provider<PlanolMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PlanolsFragment> create(
      Provider<PlanolMvp.Presenter> presenterProvider) {
    return new PlanolsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PlanolsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(PlanolsFragment instance, PlanolMvp.Presenter presenter) {
    instance.presenter = presenter;
  }
}
