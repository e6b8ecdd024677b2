/*
 * Builds SchedulePresenter instances purely by constructor injection. The view, timetables
 * interactor, date utilities and timetables mapper are passed to the constructor in that order,
 * and no fields are set afterward. The private constructor stores the four providers, create is
 * the public entry point, and newInstance lets a caller supply ready values without providers.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.TimetablesMapper;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;
import cat.gencat.rodalies.domain.interactor.timetables.GetTimetablesInteractor;
import cat.gencat.rodalies.domain.utils.DateGrsUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SchedulePresenter_Factory implements Factory<SchedulePresenter> {
  private final Provider<HorariMvp.View> viewProvider;

  private final Provider<GetTimetablesInteractor> getTimetablesInteractorProvider;

  private final Provider<DateGrsUtils> dateGrsUtilsProvider;

  private final Provider<TimetablesMapper> timetablesMapperProvider;

  private SchedulePresenter_Factory(
      Provider<HorariMvp.View> viewProvider,
      Provider<GetTimetablesInteractor> getTimetablesInteractorProvider,
      Provider<DateGrsUtils> dateGrsUtilsProvider,
      Provider<TimetablesMapper> timetablesMapperProvider) {
    this.viewProvider = viewProvider;
    this.getTimetablesInteractorProvider = getTimetablesInteractorProvider;
    this.dateGrsUtilsProvider = dateGrsUtilsProvider;
    this.timetablesMapperProvider = timetablesMapperProvider;
  }

  @Override
  public SchedulePresenter get() {
    // Every call resolves all four providers again and constructs a new presenter, so this factory
    // never reuses a presenter.
    return newInstance(
        viewProvider.get(),
        getTimetablesInteractorProvider.get(),
        dateGrsUtilsProvider.get(),
        timetablesMapperProvider.get());
  }

  /**
   * Stores the providers without calling them, so no dependency is created until get() runs.
   */
  public static SchedulePresenter_Factory create(
      Provider<HorariMvp.View> viewProvider,
      Provider<GetTimetablesInteractor> getTimetablesInteractorProvider,
      Provider<DateGrsUtils> dateGrsUtilsProvider,
      Provider<TimetablesMapper> timetablesMapperProvider) {
    return new SchedulePresenter_Factory(
        viewProvider,
        getTimetablesInteractorProvider,
        dateGrsUtilsProvider,
        timetablesMapperProvider);
  }

  /**
   * Argument order follows the SchedulePresenter constructor; this call is the entire
   * construction, with no later field injection.
   */
  public static SchedulePresenter newInstance(
      HorariMvp.View view,
      GetTimetablesInteractor getTimetablesInteractor,
      DateGrsUtils dateGrsUtils,
      TimetablesMapper timetablesMapper) {
    return new SchedulePresenter(view, getTimetablesInteractor, dateGrsUtils, timetablesMapper);
  }
}
