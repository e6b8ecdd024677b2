/*
 * Drives the timetable results screen against the test server. It covers the first trains from a
 * chosen time, the see-more expansion, the origin and destination swap, a reload from the date
 * dialog, and arrival mode. It also covers the empty state after a failed request, the fares
 * screen, and the favourite toggle as home sees it. Every screen is opened through open, which
 * records its controller so closeActivities destroys it after the test. search builds the intent
 * extras, and rows waits for layout and returns the adapter's list once every row is on screen.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CalendarView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData;
import cat.gencat.mobi.rodalies.presentation.components.CuButtonTwoIcons;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.view.adapter.schedule.SchedulesAdapter;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogScheduleFragment;
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The timetable results, their prices and the favourite trip toggle. */
public class SchedulesActivityTest extends AppTestBase {

    /**
     * AEROPORT and MATARO are the station ids whose screens show "Aeroport" and "Mataró".
     */
    private static final String AEROPORT = "20010", MATARO = "10140";
    /**
     * The application context, used to read the expected strings and to build intents.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void resultsShowFiveTrainsFromTheChosenTimeAndReloadOnSwapAndDateChange() throws Exception {
        // Tomorrow at 08:00 in departure mode. The first train leaves at 08:10, and no row leaves
        // before 08:00.
        SchedulesActivity activity = open(SchedulesActivity.class, search(AEROPORT, MATARO, tomorrow(8, 0, false)));

        List<ItemDto> rows = rows(activity);
        assertEquals(5, rows.size());
        assertEquals("08:10:00", rows.get(0).getDepartsAtOrigin());
        for (ItemDto row : rows) {
            // The times are compared as zero-padded strings, so the lexical order is the time
            // order: "08:10:00" sorts after "08:00".
            assertTrue(row.getDepartsAtOrigin().compareTo("08:00") >= 0);
            // The second step's line is R1, which shows one change of train on every row.
            assertEquals("R2N then R1: one transfer", "R1", row.getSteps().get(1).getLine().getId());
        }
        // The price button shows the ticket title with "4,70", written with a decimal comma.
        assertEquals(app.getString(R.string.schedules_ticket_title, "4,70"), text(activity, R.id.schedules_price_button, R.id.button_double_icons));
        View co2 = activity.findViewById(R.id.environment_1);
        // The CO2 card gives 7,16 kg and 157 trees.
        assertEquals(app.getString(R.string.schedules_environment_kg, "7,16"), text(co2, R.id.environment_title_2));
        assertEquals(app.getString(R.string.schedules_environment_trees_trees, 157), text(co2, R.id.environment_title_1));
        // The real-time button stays hidden for a trip tomorrow. It appears once the date is
        // today, further down.
        assertEquals(View.GONE, activity.findViewById(R.id.schedules_real_time_button).getVisibility());

        // The see-more control is the inner button_with_arrow view, which is also the TextView
        // whose label is checked.
        View seeMore = activity.findViewById(R.id.schedules_see_more_button).findViewById(R.id.button_with_arrow);
        seeMore.performClick();
        // Expanding gives 29 rows and turns the label to see less. A second click shrinks the list
        // back to 5.
        assertEquals(29, rows(activity).size()); // every half hour from 08:10 to 22:10
        assertEquals(app.getString(R.string.schedules_see_less), ((TextView) seeMore).getText().toString());
        seeMore.performClick();
        assertEquals(5, rows(activity).size());

        // The swap reloads the results. The origin field now reads Mataró, the first row starts at
        // MATARO, and it still departs from 08:00.
        activity.findViewById(R.id.schedules_reverse_origin_destination).performClick();
        settle();
        assertEquals("Mataró", text(activity, R.id.schedules_origin_field));
        assertEquals(MATARO, rows(activity).get(0).getSteps().get(0).getStation().getId());
        assertTrue(rows(activity).get(0).getDepartsAtOrigin().compareTo("08:00") >= 0);

        // The date header: today from 00:00 reloads the whole day and brings the real-time button.
        DialogScheduleFragment dialog = openDateDialog(activity);
        ((TimePicker) dialog.requireView().findViewById(R.id.dialogScheduleTimePicker)).setHour(0);
        ((TimePicker) dialog.requireView().findViewById(R.id.dialogScheduleTimePicker)).setMinute(0);
        ((CuButtonTwoIcons) dialog.requireView().findViewById(R.id.dialogScheduleBt)).getClickItem().performClick();
        settle();
        // After choosing today from 00:00, the first row departs in the 00 hour.
        assertTrue(rows(activity).get(0).getDepartsAtOrigin().startsWith("00:"));
        View realTime = activity.findViewById(R.id.schedules_real_time_button);
        assertEquals(View.VISIBLE, realTime.getVisibility());
        // The real-time button opens the station detail for the current origin, which after the
        // swap is MATARO.
        realTime.findViewById(R.id.button_double_icons).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailStationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(MATARO, detail.getStringExtra(DetailStationNewActivity.EXTRA_ID_STATION));
    }

    @Test
    public void arrivalModeKeepsTrainsArrivingByTheTimeLatestFirst() throws Exception {
        // Arrival mode at 10:00 tomorrow. The rows are the trains arriving by then.
        SchedulesActivity activity = open(SchedulesActivity.class, search(AEROPORT, MATARO, tomorrow(10, 0, true)));
        List<ItemDto> rows = rows(activity);
        assertEquals(5, rows.size());
        assertEquals("09:43:00", rows.get(0).getArrivesAtDestination());
        for (int i = 1; i < rows.size(); i++) {
            // The strict less-than makes the order latest first with no shared times, for example
            // 09:43 and then an earlier arrival.
            assertTrue(rows.get(i).getArrivesAtDestination().compareTo(rows.get(i - 1).getArrivesAtDestination()) < 0);
        }
    }

    @Test
    public void aFailedReloadLeavesNoRowsOfThePreviousAnswer() throws Exception {
        SchedulesActivity activity = open(SchedulesActivity.class, search(AEROPORT, MATARO, tomorrow(8, 0, false)));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.schedules_times_list).getVisibility());

        // The timetables path is set to fail with status 500 before the dialog is confirmed with
        // its settings unchanged.
        server.failNext("/api/timetables", 500);
        DialogScheduleFragment dialog = openDateDialog(activity);
        ((CuButtonTwoIcons) dialog.requireView().findViewById(R.id.dialogScheduleBt)).getClickItem().performClick();
        settle();
        // isShown is used rather than visibility so that a hidden parent counts too. The list, see
        // more, price button and footprint must all be off screen.
        for (int id : new int[]{R.id.schedules_times_list, R.id.schedules_see_more_button, R.id.schedules_price_button, R.id.footprint_container}) {
            assertFalse(activity.findViewById(id).isShown());
        }
        // Only the empty view shows, with the go-to-alerts message as its description.
        assertTrue(activity.findViewById(R.id.schedules_empty_view).isShown());
        assertEquals(app.getString(R.string.error_go_to_alerts), text(activity, R.id.empty_view_description));
    }

    @Test
    public void priceButtonOpensEachFareTypeWithItsFares() throws Exception {
        SchedulesActivity activity = open(SchedulesActivity.class, search(AEROPORT, MATARO, tomorrow(8, 0, false)));
        // The price button starts the prices screen, and open builds that screen from the very
        // intent started.
        activity.findViewById(R.id.schedules_price_button).findViewById(R.id.button_double_icons).performClick();
        SchedulesDetailPricesActivity prices = open(SchedulesDetailPricesActivity.class, nextStarted());

        assertEquals(app.getString(R.string.prices_origin_destination_title, "Aeroport", "Mataró"),
                text(prices, R.id.prices_origin_destination_stations));
        android.view.ViewGroup fareTypes = prices.findViewById(R.id.services_rodalies_general_layout);
        // This trip has a single fare type. Its title ends in " 3" followed by the zones string.
        assertEquals(1, fareTypes.getChildCount());
        View fareType = fareTypes.getChildAt(0);
        assertTrue(text(fareType, R.id.rodalies_service_title).endsWith(" 3" + app.getString(R.string.search_detail_servei_zones)));
        android.view.ViewGroup fares = fareType.findViewById(R.id.services_rodalies_layout);
        // The three fares are checked in order, each followed by the euros suffix.
        String[] expected = {"4,70", "30,50", "40,55"};
        assertEquals(expected.length, fares.getChildCount());
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i] + app.getString(R.string.search_detail_euros), text(fares.getChildAt(i), R.id.schedules_prices_price_value));
        }
    }

    @Test
    public void toolbarFavouriteAddsAndRemovesTheTripAndHomeFollows() throws Exception {
        SchedulesActivity results = open(SchedulesActivity.class, search(AEROPORT, MATARO, tomorrow(8, 0, false)));
        // The first toolbar click adds the favourite, with a toast, and relabels the button as
        // remove.
        results.findViewById(R.id.toolbar_config_button).performClick();
        assertEquals(app.getString(R.string.schedules_added_favorite), ShadowToast.getTextOfLatestToast());
        assertEquals(app.getString(R.string.schedules_remove_favorite), text(results, R.id.toolbar_config_button));

        // A home screen opened after the add lists one favourite card, whose destination is
        // Mataró.
        MainActivity main = open(MainActivity.class, new Intent(app, MainActivity.class));
        RecyclerView favourites = main.findViewById(R.id.homeFavSchedulesRv);
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Mataró", text(favourites.getChildAt(0), R.id.itemHomeScheduleDestinationTv));

        // "more" on the card opens the results again; removing there empties home on return.
        favourites.getChildAt(0).findViewById(R.id.itemHomeScheduleMoreBt).findViewById(R.id.button_with_arrow).performClick();
        Intent again = nextStarted();
        // The more button on the card started this intent, and it is kept so the result can be
        // routed back for it.
        SchedulesActivity second = open(SchedulesActivity.class, again);
        second.findViewById(R.id.toolbar_config_button).performClick();
        assertEquals(app.getString(R.string.schedules_removed_favorite), ShadowToast.getTextOfLatestToast());
        // receiveResult hands main the second screen's result code and intent as the answer to the
        // again intent.
        second.onBackPressed();
        shadowOf(main).receiveResult(again, shadowOf(second).getResultCode(), shadowOf(second).getResultIntent());
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());
        // Home reloads to no favourite cards, and the favourite is also gone from storage.
        assertEquals(0, favourites.getAdapter().getItemCount());
        assertFalse(FrontControllerRodalies.getInstance().getFavoritesBO().existsFavorite(app, favourite(AEROPORT, MATARO)));
    }

    @Test
    public void afterASwapTheFavouriteIsTheReversedTrip() throws Exception {
        SchedulesActivity activity = open(SchedulesActivity.class, search(AEROPORT, MATARO, tomorrow(8, 0, false)));
        activity.findViewById(R.id.toolbar_config_button).performClick();
        // The swap comes after the favourite was added. The label returns to add because Mataró to
        // Aeroport is not stored yet.
        activity.findViewById(R.id.schedules_reverse_origin_destination).performClick();
        settle();
        assertEquals(app.getString(R.string.schedules_add_favorite), text(activity, R.id.toolbar_config_button));
        activity.findViewById(R.id.toolbar_config_button).performClick();
        // Both directions are stored afterwards, as separate favourites.
        assertTrue(FrontControllerRodalies.getInstance().getFavoritesBO().existsFavorite(app, favourite(MATARO, AEROPORT)));
        assertTrue(FrontControllerRodalies.getInstance().getFavoritesBO().existsFavorite(app, favourite(AEROPORT, MATARO)));
    }

    // ---- helpers ----------------------------------------------------------------------------

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Like launch, and destroys the activity after the test: a results screen left alive would keep
     * its presenter on the shared event bus, where it filters the next test's answers too.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) throws InterruptedException {
        // setup takes the activity through creation to a visible state. settle then lets the first
        // load finish before the screen is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        settle();
        return controller.get();
    }

    @After
    public void closeActivities() {
        // Runs after every test, failed or not, ending each opened screen in lifecycle order.
        for (ActivityController<?> controller : opened) controller.pause().stop().destroy();
    }

    /** The intent the home search builds for a chosen date, time and mode. */
    private Intent search(String origin, String destination, ScheduleData chosen) {
        // The origin and destination Station objects come from the stations store by id. The date
        // is formatted from chosen by DateUtilsRodalies.
        Intent intent = new Intent(app, SchedulesActivity.class);
        intent.putExtra(SchedulesActivity.BUNDLE_DATA_STATION_ORIGIN, FrontControllerRodalies.getInstance().getStationsBO().getStationById(app, origin));
        intent.putExtra(SchedulesActivity.BUNDLE_DATA_STATION_DESTINATION, FrontControllerRodalies.getInstance().getStationsBO().getStationById(app, destination));
        intent.putExtra(SchedulesActivity.BUNDLE_DATA_DATE, DateUtilsRodalies.getInstance().getDayMonthYearFormattedToScheduled(app, chosen));
        intent.putExtra(SchedulesActivity.BUNDLE_DATA_ALL_HORARIS, false);
        // The departure flag is the inverse of chosen's arrival flag. The ScheduleData itself also
        // travels as an extra.
        intent.putExtra(SchedulesActivity.BUNDLE_IS_DEPARTURE, !chosen.isArrival());
        intent.putExtra(SchedulesActivity.BUNDLE_SCHEDULE_DATA, chosen);
        return intent;
    }

    private static ScheduleData tomorrow(int hour, int minutes, boolean arrival) {
        // Calendar.add rolls the month and year when needed. Only the day is taken from it, while
        // hour and minutes are passed to ScheduleData as given.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 1);
        return new ScheduleData(hour, minutes, day.getTimeInMillis(), arrival);
    }

    private static FavoriteSearch favourite(String origin, String destination) {
        FavoriteSearch favourite = new FavoriteSearch();
        favourite.setOriginIDStation(origin);
        favourite.setDestinationIDStation(destination);
        return favourite;
    }

    /** Clicks the date header and gives the dialog it opens, set to today. */
    private static DialogScheduleFragment openDateDialog(SchedulesActivity activity) throws InterruptedException {
        // A click on the date header shows the dialog under the "dialog_date" tag, and settle lets
        // the fragment transaction run.
        activity.findViewById(R.id.schedules_header_container_date).performClick();
        settle();
        DialogScheduleFragment dialog = (DialogScheduleFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog_date");
        ((CalendarView) dialog.requireView().findViewById(R.id.dialogScheduleCalendarView)).setDate(System.currentTimeMillis());
        // The calendar has been set to now, so confirming chooses today. The spinner must be on
        // its first entry.
        assertEquals(0, ((Spinner) dialog.requireView().findViewById(R.id.dialogScheduleSpinner)).getSelectedItemPosition());
        return dialog;
    }

    /** The rows the results list shows, each drawn on the screen. */
    private static List<ItemDto> rows(SchedulesActivity activity) {
        // Advancing the main looper by 100 ms lets the list lay out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the next frame lays them out
        RecyclerView list = activity.findViewById(R.id.schedules_times_list);
        List<ItemDto> rows = ((SchedulesAdapter) list.getAdapter()).getSchedules();
        // The equality requires every row the adapter holds to be a child of the list, so a stale
        // or partial layout fails here.
        assertEquals(rows.size(), list.getChildCount());
        return rows;
    }

    /**
     * Searches from the window's decor view, so any view id in the activity can be reached.
     */
    private static String text(Activity activity, int... ids) {
        return text(activity.getWindow().getDecorView(), ids);
    }

    private static String text(View view, int... ids) {
        // Each id is looked up inside the view found by the previous one. For example,
        // schedules_price_button and then button_double_icons reach the button's inner text. The
        // last view found must be a TextView.
        for (int id : ids) view = view.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
