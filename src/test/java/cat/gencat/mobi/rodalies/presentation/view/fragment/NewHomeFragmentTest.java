/*
 * Drives Main's home tab through Robolectric against the app's server and checks what the tab
 * shows and where its taps lead. Each test first seeds stored state, such as followed lines,
 * favourite trips or stations, or granted permissions. Then startHome builds Main, optionally with
 * a last known location, and reads the NewHomeFragment from Main's container into the shared
 * fields. The tests find views in the home, click them and inspect the intents Main starts,
 * answering station pickers through pick. The After method walks Main down and lets its queued
 * work run, so that later tests start clean.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.LocalDate;
import java.time.Duration;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.BuildConfig;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime;
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData;
import cat.gencat.mobi.rodalies.presentation.components.CuButtonTwoIcons;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.utils.DialogUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.ListStationsActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The home tab as Main shows it, against the stand-in server. */
public class NewHomeFragmentTest extends AppTestBase {

    /**
     * Prefix of the extra keys SchedulesActivity is started with; the tests append StationOrigin,
     * StationDestination, Date, AllHoraris or IsDeparture to it.
     */
    private static final String SCHEDULES = "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.";
    /**
     * Extra key under which pick hands the chosen station back, the way a ListStationsActivity
     * result does.
     */
    private static final String PICKED = "cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station";

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Singleton used to store favourites and line settings before Main starts, and to read them
     * back after the home has changed them.
     */
    private final FrontControllerRodalies front = FrontControllerRodalies.getInstance();
    /**
     * Set by startHome; closeMain tears down whatever it holds.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;
    /**
     * Read from Main's container once Main is resumed and settled; every view lookup in the tests
     * goes through it.
     */
    private NewHomeFragment home;

    @Before
    public void pastOnboarding() {
        // Writes a version_code to MyPrefsFile before every test. startHome runs later and casts
        // the container's fragment to NewHomeFragment straight after Main starts.
        app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).edit().putInt("version_code", 25092316).commit();
    }

    /**
     * Closes Main and lets what it still had queued run: an event-bus delivery left on the main
     * looper at a test's end would hold back every later one in this JVM.
     */
    @After
    public void closeMain() throws InterruptedException {
        // Takes Main down in lifecycle order; this is skipped when a test failed before startHome
        // assigned the controller.
        if (controller != null) controller.pause().stop().destroy();
        settle();
    }

    @Test
    public void warningsButtonCountsNoticesOnFollowedLinesAndOpensTheWarningsTab() throws Exception {
        // notices (stubs/server/data.json): R1; R3+R4; R2N; a general one. R2N is not switched on.
        front.getConfigurationBO().setNotifications(app, new ArrayList<>(List.of(line("R1", true), line("R3", true), line("R2N", false))));
        startHome();
        CuButtonTwoIcons button = home.requireView().findViewById(R.id.homeWarningsBt);
        assertEquals(View.VISIBLE, button.getVisibility());
        // The expected text is the two message halves around the count. R1 and R3 are switched on,
        // so the R1 notice and the R3+R4 notice give 2; the R2N notice, which is switched off, and
        // the general notice are left out.
        assertEquals(main.getString(R.string._home_total_warnings_mess_1) + 2 + main.getString(R.string._home_total_warnings_mess_2),
                button.getClickItem().getText().toString());

        // Tapping the button's inner click item switches Main's container to the warnings tab,
        // which current() then returns.
        button.getClickItem().performClick();
        settle();
        assertTrue(current() instanceof WarningsFragment);
    }

    @Test
    public void warningsErrorOnARefreshHidesTheButton() throws Exception {
        // One followed line is enough for the button to show before the refresh fails.
        front.getConfigurationBO().setNotifications(app, new ArrayList<>(List.of(line("R1", true))));
        startHome();
        View button = home.requireView().findViewById(R.id.homeWarningsBt);
        assertEquals(View.VISIBLE, button.getVisibility());
        // Makes the notices endpoint answer 500, so the next refresh fails.
        server.failNext("/api/notices", 500, 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); // the home's periodic refresh
        settle();
        // A failed refresh hides the button instead of keeping the earlier count.
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void favouriteTripsShowTodaysNextTrainsAndOpenDetailAndResults() throws Exception {
        // Two favourite trips are stored; the second one stored, Sants to Vic, is the one checked
        // below.
        front.getFavoritesBO().setFavorite(app, trip("10010", "Molins de Rei", "10140", "Mataró"));
        front.getFavoritesBO().setFavorite(app, trip("10100", "Barcelona-Sants", "30060", "Vic"));
        // Today's remaining trains are read both before and after the home starts, so the check
        // still passes if a train leaves while the home loads. For example, if before is 09:10,
        // 09:40, 10:10 and after is 09:40, 10:10, the card may show the first three of either.
        List<String> before = trainsLeft("10100", "30060");
        startHome();
        List<String> after = trainsLeft("10100", "30060");

        RecyclerView trips = home.requireView().findViewById(R.id.homeFavSchedulesRv);
        // Each favourite trip gets its own card.
        assertEquals(2, trips.getAdapter().getItemCount());
        View card = row(trips, 0); // the last one added comes first, open
        assertEquals("Barcelona-Sants", text(card, R.id.itemHomeScheduleOriginTv));
        List<String> shown = new ArrayList<>();
        // Collects the HH:mm of each of the card's three train rows that is visible; hidden rows
        // are skipped, so fewer than three trains give fewer entries.
        for (int id : new int[]{R.id.itemHomeSchedule1, R.id.itemHomeSchedule2, R.id.itemHomeSchedule3}) {
            View train = card.findViewById(id);
            if (train.isShown()) shown.add(text(train, R.id.itemScheduleDepartureValueTv).substring(0, 5));
        }
        assertTrue(shown + " vs " + before, shown.equals(first3(before)) || shown.equals(first3(after)));
        // The empty view shows exactly when no train row does, and the spinner is gone in both
        // cases.
        assertEquals(shown.isEmpty(), card.findViewById(R.id.itemSchedulesEmptyView).isShown());
        assertFalse(card.findViewById(R.id.itemSchedulesPb).isShown());

        // With no train left today there is nothing to tap, so the detail check is skipped.
        if (!shown.isEmpty()) {
            int last = shown.size() - 1;
            // Picks the row of the last train shown: with two trains, last is 1 and the tap goes
            // to itemHomeSchedule2.
            card.findViewById(new int[]{R.id.itemHomeSchedule1, R.id.itemHomeSchedule2, R.id.itemHomeSchedule3}[last])
                    .findViewById(R.id.itemScheduleGeneralLayout).performClick();
            Intent detail = nextStarted();
            assertEquals(JourneyDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The detail gets the whole Horari plus a position into its result list; the train at
            // that position must depart at the time that was tapped.
            int position = detail.getIntExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARIS_POSITION", -1);
            Horari horari = (Horari) detail.getSerializableExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARI");
            assertTrue(horari.getResultList().get(position).getDepartsAtOrigin().startsWith(shown.get(last)));
        }

        // The card's more button opens the full results for the same origin and destination ids.
        card.findViewById(R.id.itemHomeScheduleMoreBt).findViewById(R.id.button_with_arrow).performClick();
        Intent results = nextStarted();
        assertEquals(SchedulesActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("10100", ((Station) results.getSerializableExtra(SCHEDULES + "StationOrigin")).getId());
        assertEquals("30060", ((Station) results.getSerializableExtra(SCHEDULES + "StationDestination")).getId());
    }

    @Test
    public void tripCardShowsTheErrorInsteadOfSpinning() throws Exception {
        front.getFavoritesBO().setFavorite(app, trip("10100", "Barcelona-Sants", "30060", "Vic"));
        // The timetable request fails, so the card drops its progress bar and shows the
        // go-to-alerts text, which differs from the station card's server error.
        server.failNext("/api/timetables", 500, 10);
        startHome();
        View card = row(home.requireView().findViewById(R.id.homeFavSchedulesRv), 0);
        assertFalse(card.findViewById(R.id.itemSchedulesPb).isShown());
        assertEquals(main.getString(R.string.error_go_to_alerts), text(card, R.id.empty_view_description));
    }

    @Test
    public void favouriteStationsByDistanceOnceLocatedWithDeparturesAndTheirScreens() throws Exception {
        // In stored order Barcelona-Sants comes first; only a granted location reorders the list.
        front.getFavoritesBO().setFavoriteStation(app, station("10100"));
        front.getFavoritesBO().setFavoriteStation(app, station("20060"));
        // Passed to startHome as the last known location; it lies closer to Granollers Centre than
        // to Barcelona-Sants.
        Location nearGranollers = new Location(LocationManager.NETWORK_PROVIDER);
        nearGranollers.setLatitude(41.60);
        nearGranollers.setLongitude(2.29);
        startHome(nearGranollers);
        RecyclerView stations = home.requireView().findViewById(R.id.homeFavStationsRv);
        assertEquals("Barcelona-Sants", text(row(stations, 0), R.id.itemHomeStationTv)); // no permission yet

        // the user grants the location the app asked for: the home reloads, nearest first
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // Grants the permissions on the shadow application so the app's own permission checks pass
        // before Main's result callback runs.
        shadowOf((Application) app).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        // Calls Main's callback directly with the same request code and permissions, as the system
        // does after the dialog; settle lets the reload finish.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
        settle();
        View nearest = row(stations, 0);
        // Granollers Centre moves to the top with its distance shown, and Barcelona-Sants drops to
        // second.
        assertEquals("Granollers Centre", text(nearest, R.id.itemHomeStationTv));
        assertTrue(nearest.findViewById(R.id.itemHomeDistanceTv).isShown());
        assertEquals("Barcelona-Sants", text(row(stations, 1), R.id.itemHomeStationTv));
        // The second departure row being visible, with the spinner gone, shows that departures
        // loaded.
        View departure = nearest.findViewById(R.id.itemHomeStationDeparturesTv2);
        assertTrue(departure.isShown());
        assertFalse(nearest.findViewById(R.id.itemStationsPb).isShown());

        // Tapping a departure opens its train. The extra's destination name matches the row's
        // text, and its technical number is also passed as TRAIN_EXTRA.
        departure.findViewById(R.id.itemStationGeneralLayout).performClick();
        Intent train = nextStarted();
        assertEquals(TrainInfoActivity.class.getName(), train.getComponent().getClassName());
        TrainDeparturesRealTime picked = (TrainDeparturesRealTime) train.getSerializableExtra(TrainInfoActivity.TRAIN_DEPARTURE_EXTRA);
        assertEquals(text(departure, R.id.itemHomeStationNameTv), picked.getDestinationStationName());
        assertEquals(picked.getTechnicalNumber(), train.getStringExtra(TrainInfoActivity.TRAIN_EXTRA));

        // The more button opens the station detail for result, keyed by the nearest station's id.
        nearest.findViewById(R.id.itemStationsMoreResultsBt).findViewById(R.id.button_with_arrow).performClick();
        Intent detail = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(DetailStationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("20060", detail.getStringExtra(DetailStationNewActivity.EXTRA_ID_STATION));

        // The add button opens the station list; answering it with Vic stores a third favourite,
        // and the list grows to match.
        home.requireView().findViewById(R.id.homeFavStationsAddBt).findViewById(R.id.button_with_arrow_left).performClick();
        pick(ListStationsActivity.class, station("30060"));
        assertTrue(front.getFavoritesBO().existsFavorite(app, station("30060")));
        assertEquals(3, stations.getAdapter().getItemCount());
    }

    @Test
    public void stationCardShowsTheErrorInsteadOfSpinning() throws Exception {
        front.getFavoritesBO().setFavoriteStation(app, station("10100"));
        // The departures request fails, so the station card replaces its spinner with the
        // server-error text.
        server.failNext("/api/departures", 500, 10);
        startHome();
        View card = row(home.requireView().findViewById(R.id.homeFavStationsRv), 0);
        assertFalse(card.findViewById(R.id.itemStationsPb).isShown());
        assertEquals(main.getString(R.string.error_server), text(card, R.id.empty_view_description));
    }

    @Test
    public void noPreciseLocationCardAsksForTheLocationPermission() throws Exception {
        // With only coarse location granted, the home shows the card asking for precise location,
        // and tapping the card requests fine location.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        startHome();
        View card = home.requireView().findViewById(R.id.noPreciseLocationView);
        assertTrue(card.isShown());
        card.performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertTrue(List.of(asked.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void searchFormRefusesMissingOrSameStationsElseOpensTheResults() throws Exception {
        startHome();
        View form = home.requireView();
        View search = ((CuButtonTwoIcons) form.findViewById(R.id.searchHomeSearchBt)).getClickItem();
        // With no station chosen, the search only shows the missing-station toast.
        search.performClick();
        assertEquals(main.getString(R.string.search_toast_button_error), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.searchHomeOriginLayout).performClick();
        // The same station as origin and destination gives the equals toast instead of opening
        // results.
        pick(ListStationsActivity.class, station("10100"));
        form.findViewById(R.id.searchHomeDestinationLayout).performClick();
        pick(ListStationsActivity.class, station("10100"));
        search.performClick();
        assertEquals(main.getString(R.string.search_toast_button_error_equals), ShadowToast.getTextOfLatestToast());

        form.findViewById(R.id.searchHomeDestinationLayout).performClick();
        pick(ListStationsActivity.class, station("30060"));
        assertEquals("Vic", text(form, R.id.searchHomeDestinationTv));
        form.findViewById(R.id.searchHomeDateLayout).performClick();
        settle();
        // The date layout opens a DialogScheduleFragment tagged dialog_date; its pickers are set
        // as a user would set them, then confirmed.
        DialogScheduleFragment dialog = (DialogScheduleFragment) main.getSupportFragmentManager().findFragmentByTag("dialog_date");
        View pickers = dialog.requireView();
        // One day ahead in milliseconds: 24 × 3600 × 1000 = 86,400,000.
        long tomorrow = System.currentTimeMillis() + 24 * 3600 * 1000L;
        ((android.widget.CalendarView) pickers.findViewById(R.id.dialogScheduleCalendarView)).setDate(tomorrow);
        ((TimePicker) pickers.findViewById(R.id.dialogScheduleTimePicker)).setHour(9);
        ((TimePicker) pickers.findViewById(R.id.dialogScheduleTimePicker)).setMinute(5);
        ((Spinner) pickers.findViewById(R.id.dialogScheduleSpinner)).setSelection(1); // arrival
        ((CuButtonTwoIcons) pickers.findViewById(R.id.dialogScheduleBt)).getClickItem().performClick();
        settle();
        // The same choice is rebuilt so that the expected label comes from the same formatter the
        // form uses.
        ScheduleData chosen = new ScheduleData(9, 5, tomorrow, true);
        String when = DateUtilsRodalies.getInstance().getDayMonthYearFormattedToScheduled(main, chosen);
        assertEquals(when, text(form, R.id.searchHomeDateTv));

        search.performClick();
        Intent results = nextStarted();
        assertEquals(SchedulesActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("10100", ((Station) results.getSerializableExtra(SCHEDULES + "StationOrigin")).getId());
        assertEquals("30060", ((Station) results.getSerializableExtra(SCHEDULES + "StationDestination")).getId());
        // The label shown on the form is also passed as the Date extra.
        assertEquals(when, results.getStringExtra(SCHEDULES + "Date"));
        assertTrue(results.getBooleanExtra(SCHEDULES + "AllHoraris", false));
        // The default here is true, so this passes only if IsDeparture is present and false,
        // matching the arrival choice.
        assertFalse(results.getBooleanExtra(SCHEDULES + "IsDeparture", true));
        // Depends on ScheduleData equality between the rebuilt choice and the one passed on.
        assertEquals(chosen, results.getSerializableExtra("SCHEDULE_DATA"));
    }

    // ---- helpers ----

    @Test
    public void dateDialogsCloseOnARotationInsteadOfCrashing() throws Exception {
        startHome();
        // Opens the home's date dialog and a second date dialog under the tag datePicker, then
        // recreates Main as a rotation would.
        home.requireView().findViewById(R.id.searchHomeDateLayout).performClick();
        DialogUtilsRodalies.showDateDialog(main.getSupportFragmentManager(), (year, month, day) -> { }, "datePicker", 1, 0, 2027);
        settle();
        controller.recreate();
        settle();
        // recreate replaces the activity, so main must be read again before its fragment manager
        // is checked; neither dialog may come back.
        main = controller.get();
        assertNull(main.getSupportFragmentManager().findFragmentByTag("dialog_date"));
        assertNull(main.getSupportFragmentManager().findFragmentByTag("datePicker"));
    }

    private void startHome() throws InterruptedException {
        startHome(null);
    }

    /** Starts Main on its home tab; a location, if given, is the device's last known one. */
    private void startHome(Location at) throws InterruptedException {
        // create runs on its own first so that a location can be simulated on Main's
        // LocationManager before start and resume.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent()).create();
        main = controller.get();
        if (at != null) shadowOf((LocationManager) main.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(at);
        controller.start().postCreate(null).resume().visible();
        settle();
        // Throws ClassCastException if the container holds some other fragment.
        home = (NewHomeFragment) current();
    }

    private Object current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
    }

    /** Answers the station picker the home just opened with a station, as ListStationsActivity does. */
    private void pick(Class<? extends Activity> picker, Station station) throws InterruptedException {
        // Takes the next activity Main started for result, checks that it is the expected picker
        // and answers with RESULT_OK and the station under PICKED. settle then lets the home apply
        // the answer.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), asked.getComponent().getClassName());
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent().putExtra(PICKED, station));
        settle();
    }

    private static View row(RecyclerView list, int position) {
        // This is null when the row is not laid out, so the assertion names the position instead
        // of failing later on itemView.
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    private static String text(View parent, int id) {
        // The id must name a TextView inside parent; otherwise the cast or the getText call fails.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private Station station(String id) {
        return front.getStationsBO().getStationById(app, id);
    }

    private static LineConfiguration line(String id, boolean on) {
        // Builds a followed-line setting from an id and whether its notices are switched on.
        LineConfiguration line = new LineConfiguration();
        line.setId(id);
        line.setNotificationActive(on);
        return line;
    }

    private static FavoriteSearch trip(String fromId, String fromName, String toId, String toName) {
        FavoriteSearch trip = new FavoriteSearch();
        trip.setOriginIDStation(fromId);
        trip.setOriginNameStation(fromName);
        trip.setDestinationIDStation(toId);
        trip.setDestinationNameStation(toName);
        return trip;
    }

    /** Today's trains from the stand-in still to leave now (HH:mm), in its order. */
    private static List<String> trainsLeft(String from, String to) throws Exception {
        // Asks the server for today's timetable between the two stations with fromTime=0.
        URL url = new URL(BuildConfig.BASE_URL + "api/timetables?originStationId=" + from + "&destinationStationId=" + to
                + "&travelingOn=" + LocalDate.now() + "&fromTime=0");
        LocalTime now = LocalTime.now();
        List<String> left = new ArrayList<>();
        try (InputStreamReader in = new InputStreamReader(url.openStream())) {
            for (JsonElement item : JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("result").getAsJsonArray("items")) {
                String at = item.getAsJsonObject().get("departsAtOrigin").getAsString();
                // A departure of "09:40:00" is kept as "09:40" if it is later than now; a train at
                // exactly now is dropped, because isAfter is strict.
                if (LocalTime.parse(at).isAfter(now)) left.add(at.substring(0, 5));
            }
        }
        return left;
    }

    private static List<String> first3(List<String> list) {
        // Takes up to the first three items: five give three, two give both, and none gives an
        // empty list.
        return list.subList(0, Math.min(3, list.size()));
    }
}
