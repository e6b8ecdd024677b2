/*
 * Exercises SchedulePresenter's time filter and the date and time strings the results screen gets.
 * The first test builds the presenter with an interactor whose listener is never called, and with
 * a View that records each filtered list in shown; it then filters the four-train day() in
 * departure mode and in arrival mode. The second formats one chosen day and time in three
 * languages and checks that the result splits back into the API's day format and the filter time.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.res.Configuration;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData;
import cat.gencat.mobi.rodalies.mapper.PetjadesMapper;
import cat.gencat.mobi.rodalies.mapper.TimetablesMapper;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetHorarisEvent;
import cat.gencat.rodalies.domain.interactor.timetables.GetTimetablesInteractor;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;
import cat.gencat.rodalies.domain.utils.DateGrsUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The rules beneath the results screen: time filtering in both modes, and what reaches the API. */
public class SchedulePresenterTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * One entry per onSchedulesFilteredByTime call, each holding the HH:mm departures in the order
     * they were handed back.
     */
    private final List<List<String>> shown = new ArrayList<>();

    @Test
    public void filterKeepsTrainsFromTheTimeOnDepartureAndUpToItLatestFirstOnArrival() {
        SchedulePresenter presenter = new SchedulePresenter(new View(), new GetTimetablesInteractor((o, d, day, listener) -> { }),
                new DateGrsUtils(), new TimetablesMapper(new PetjadesMapper()));
        // Departure mode from 08:10 keeps the trains leaving at or after that time: 08:10, 08:30,
        // 09:10.
        presenter.filterByTime(day(), "08:10", true);
        // Arrival mode at 09:00 keeps the trains arriving by then, at 08:40 and 09:00, listed by
        // departure, latest first: 08:10, 07:50.
        presenter.filterByTime(day(), "09:00", false);
        presenter.filterByTime(day(), "", true); // no time: the whole day, once
        // Detached once the filtering is done; the assertion expects exactly three lists.
        presenter.detachView();

        assertEquals(List.of(List.of("08:10", "08:30", "09:10"), List.of("08:10", "07:50"),
                List.of("07:50", "08:10", "08:30", "09:10")), shown);
    }

    @Test
    public void theChosenDateAndTimeGiveTheApiDayAndTheFilterTimeInEveryLanguage() {
        Calendar march5 = Calendar.getInstance();
        march5.set(2027, Calendar.MARCH, 5, 12, 0);
        // The chosen time is 08:05 on the Calendar's day. For each language, the formatted label
        // must split back into the API's year-month-day string and the HH:mm time.
        ScheduleData chosen = new ScheduleData(8, 5, march5.getTimeInMillis(), false);
        DateUtilsRodalies dates = DateUtilsRodalies.getInstance();
        for (String language : new String[]{"ca", "es", "en"}) {
            Configuration configuration = new Configuration(app.getResources().getConfiguration());
            configuration.setLocale(new Locale(language));
            String shownDate = dates.getDayMonthYearFormattedToScheduled(app.createConfigurationContext(configuration), chosen);
            // The label is the assertion message, so a failure shows which language's format
            // broke.
            assertEquals(shownDate, "2027-03-05", new DateGrsUtils().reformatDateToEnglishVersion(dates.getDateWithoutTime(shownDate)));
            assertEquals(shownDate, "08:05", dates.getTimeWithoutDate(shownDate));
        }
    }

    /** Trains departing 07:50, 08:10, 08:30 and 09:10, each 50 minutes long. */
    private static Horari day() {
        List<ItemDto> items = new ArrayList<>();
        for (String[] t : new String[][]{{"07:50", "08:40"}, {"08:10", "09:00"}, {"08:30", "09:20"}, {"09:10", "10:00"}}) {
            // Seconds are appended to the departure and the arrival, and each ItemDto carries the
            // 00:50 duration.
            items.add(new ItemDto(t[0] + ":00", t[1] + ":00", "00:50", true, null));
        }
        Horari horari = new Horari();
        horari.setResultList(items);
        return horari;
    }

    /** Records the departures of each list the presenter hands back. */
    private class View implements HorariMvp.View {
        @Override public Context getContextView() { return app; }
        @Override public void getData(GetHorarisEvent horari) { }
        @Override public void showError() { }
        @Override public void showServerError() { }
        @Override public void onSchedulesFilteredByTime(Horari horari) {
            List<String> departures = new ArrayList<>();
            // Each departure is cut to HH:mm, so "08:10:00" is recorded as "08:10".
            for (ItemDto item : horari.getResultList()) departures.add(item.getDepartsAtOrigin().substring(0, 5));
            shown.add(departures);
        }
    }
}
