/*
 * Sets the presenter field of a SchedulesFragment from a Dagger provider. The create method wraps
 * the provider, and each injectMembers call takes one value from it and passes that value to
 * injectPresenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.schedule;

import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class SchedulesFragment_MembersInjector
    implements MembersInjector<SchedulesFragment> {
  private final Provider<HorariMvp.Presenter> presenterProvider;

  private SchedulesFragment_MembersInjector(
      Provider<HorariMvp.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(SchedulesFragment instance) {
    // The provider is queried on every injection, so whether fragments share one presenter is
    // decided by the provider, not here.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<SchedulesFragment> create(
      Provider<HorariMvp.Presenter> presenterProvider) {
    return new SchedulesFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(SchedulesFragment instance,
      HorariMvp.Presenter presenter) {
    // This is a plain field assignment, so the fragment's field must stay non-private and
    // non-final.
    instance.presenter = presenter;
  }
}
