/*
 * Builds NewHomePresenter instances from eight providers held in final fields. get() hands six of
 * them (view, timetables interactor, date utilities, timetables mapper, notices interactor and
 * notices mapper) to the constructor through newInstance. It then sets the departures interactor
 * and departures mapper fields through the static setters of NewHomePresenter_MembersInjector. The
 * constructor is private, so create is the only way to obtain a factory.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import cat.gencat.mobi.rodalies.mapper.DeparturesMapper;
import cat.gencat.mobi.rodalies.mapper.NoticesMapper;
import cat.gencat.mobi.rodalies.mapper.TimetablesMapper;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp;
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor;
import cat.gencat.rodalies.domain.interactor.notices.NoticesInteractor;
import cat.gencat.rodalies.domain.interactor.timetables.GetTimetablesInteractor;
import cat.gencat.rodalies.domain.utils.DateGrsUtils;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewHomePresenter_Factory implements Factory<NewHomePresenter> {
  private final Provider<NewHomeMvp.View> viewProvider;

  private final Provider<GetTimetablesInteractor> getTimetablesInteractorProvider;

  private final Provider<DateGrsUtils> dateGrsUtilsProvider;

  private final Provider<TimetablesMapper> timetablesMapperProvider;

  private final Provider<NoticesInteractor> noticesInteractorProvider;

  private final Provider<NoticesMapper> noticeMapperProvider;

  private final Provider<DeparturesInteractor> departuresInteractorProvider;

  private final Provider<DeparturesMapper> departuresMapperProvider;

  private NewHomePresenter_Factory(
      Provider<NewHomeMvp.View> viewProvider,
      Provider<GetTimetablesInteractor> getTimetablesInteractorProvider,
      Provider<DateGrsUtils> dateGrsUtilsProvider,
      Provider<TimetablesMapper> timetablesMapperProvider,
      Provider<NoticesInteractor> noticesInteractorProvider,
      Provider<NoticesMapper> noticeMapperProvider,
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    this.viewProvider = viewProvider;
    this.getTimetablesInteractorProvider = getTimetablesInteractorProvider;
    this.dateGrsUtilsProvider = dateGrsUtilsProvider;
    this.timetablesMapperProvider = timetablesMapperProvider;
    this.noticesInteractorProvider = noticesInteractorProvider;
    this.noticeMapperProvider = noticeMapperProvider;
    this.departuresInteractorProvider = departuresInteractorProvider;
    this.departuresMapperProvider = departuresMapperProvider;
  }

  @Override
  public NewHomePresenter get() {
    // Each call asks every provider again and constructs a new presenter; whether the dependencies
    // themselves are shared between presenters is up to each provider.
    NewHomePresenter instance =
        newInstance(
            viewProvider.get(),
            getTimetablesInteractorProvider.get(),
            dateGrsUtilsProvider.get(),
            timetablesMapperProvider.get(),
            noticesInteractorProvider.get(),
            noticeMapperProvider.get());
    // The constructor has already returned before these two fields are assigned, so code running
    // inside the NewHomePresenter constructor cannot rely on the departures interactor or mapper
    // passed here. The two assignments do not depend on each other.
    NewHomePresenter_MembersInjector.injectDeparturesInteractor(
        instance, departuresInteractorProvider.get());
    NewHomePresenter_MembersInjector.injectDeparturesMapper(instance, departuresMapperProvider.get());
    return instance;
  }

  /**
   * Takes the providers themselves rather than values, so nothing is resolved until get() is
   * called.
   */
  public static NewHomePresenter_Factory create(
      Provider<NewHomeMvp.View> viewProvider,
      Provider<GetTimetablesInteractor> getTimetablesInteractorProvider,
      Provider<DateGrsUtils> dateGrsUtilsProvider,
      Provider<TimetablesMapper> timetablesMapperProvider,
      Provider<NoticesInteractor> noticesInteractorProvider,
      Provider<NoticesMapper> noticeMapperProvider,
      Provider<DeparturesInteractor> departuresInteractorProvider,
      Provider<DeparturesMapper> departuresMapperProvider) {
    return new NewHomePresenter_Factory(
        viewProvider,
        getTimetablesInteractorProvider,
        dateGrsUtilsProvider,
        timetablesMapperProvider,
        noticesInteractorProvider,
        noticeMapperProvider,
        departuresInteractorProvider,
        departuresMapperProvider);
  }

  /**
   * Covers only the constructor arguments; a presenter made here directly does not receive the
   * departures interactor or mapper, which only the members-injector setters assign.
   */
  public static NewHomePresenter newInstance(
      NewHomeMvp.View view,
      GetTimetablesInteractor getTimetablesInteractor,
      DateGrsUtils dateGrsUtils,
      TimetablesMapper timetablesMapper,
      NoticesInteractor noticesInteractor,
      NoticesMapper noticesMapper) {
    return new NewHomePresenter(
        view,
        getTimetablesInteractor,
        dateGrsUtils,
        timetablesMapper,
        noticesInteractor,
        noticesMapper);
  }
}
