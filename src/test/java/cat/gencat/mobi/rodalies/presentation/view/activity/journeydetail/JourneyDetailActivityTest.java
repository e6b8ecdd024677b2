/*
 * Checks that tapping a row of the schedule results opens the journey detail, which lists the
 * origin, transfer and destination stops with their times and service icons, and that its share
 * button sends a summary of the trip. The test builds a search intent for SchedulesActivity,
 * launches it, taps the first result, then launches the detail screen from the intent that tap
 * started. Rows are checked through helpers that treat a hidden label as null, so one assertion
 * covers both a stop's text and whether it shows.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Calendar;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesActivity;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A results row opens the journey's stops with times, accessibility, services and share. */
@Config(qualifiers = "h1200dp")
public class JourneyDetailActivityTest extends AppTestBase {

    /**
     * Application context shared by both helpers for resolving the expected format strings.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void aRowOpensOriginTransferAndDestinationWithTimesServicesAndShare() throws Exception {
        // A day ahead of the current clock, so the test does not depend on the day it runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The same ScheduleData feeds both the formatted date extra and the schedule extra below,
        // so the two can never describe different searches.
        ScheduleData chosen = new ScheduleData(8, 0, tomorrow.getTimeInMillis(), false);
        Intent search = new Intent(app, SchedulesActivity.class);
        search.putExtra(SchedulesActivity.BUNDLE_DATA_STATION_ORIGIN, FrontControllerRodalies.getInstance().getStationsBO().getStationById(app, "20010"));
        search.putExtra(SchedulesActivity.BUNDLE_DATA_STATION_DESTINATION, FrontControllerRodalies.getInstance().getStationsBO().getStationById(app, "10140"));
        search.putExtra(SchedulesActivity.BUNDLE_DATA_DATE, DateUtilsRodalies.getInstance().getDayMonthYearFormattedToScheduled(app, chosen));
        search.putExtra(SchedulesActivity.BUNDLE_IS_DEPARTURE, true);
        search.putExtra(SchedulesActivity.BUNDLE_SCHEDULE_DATA, chosen);
        SchedulesActivity results = launch(SchedulesActivity.class, search);
        RecyclerView rows = results.findViewById(R.id.schedules_times_list);
        // The tap on the first row's layout is expected to start the detail screen; nextStarted
        // hands back that intent for the launch below.
        rows.getChildAt(0).findViewById(R.id.item_schedule_other_Layout).performClick();

        JourneyDetailActivity detail = launch(JourneyDetailActivity.class, nextStarted());
        RecyclerView stops = detail.findViewById(R.id.journey_detail_list);
        // One row per stop: origin, the single transfer and destination.
        assertEquals(3, stops.getChildCount());
        // Aeroport 08:10 on R2N, change at Barcelona-Sants (08:30, on at 08:44 on R1), Mataró 09:23.
        assertStop(stops.getChildAt(0), R.string.journey_detail_origin, "Aeroport", null, "08:10", 1);
        // The transfer row shows both an arrival and a departure, and three service icons against
        // one on the origin and two at the destination.
        assertStop(stops.getChildAt(1), R.string.journey_detail_connection, "Barcelona-Sants", "08:30", "08:44", 3);
        assertStop(stops.getChildAt(2), R.string.journey_detail_destination, "Mataró", "09:23", null, 2);
        assertEquals(View.VISIBLE, stops.getChildAt(0).findViewById(R.id.item_journey_detail_accessibility_container).getVisibility());

        // The toolbar button starts a wrapper intent whose EXTRA_INTENT holds the share intent
        // carrying the text.
        detail.findViewById(R.id.toolbar_config_button).performClick();
        Intent share = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The duration argument is 08:10 to 09:23, that is 73 minutes, passed as "01:13" to the
        // app's own formatter.
        assertEquals(app.getString(R.string.journey_detail_share_message, "Aeroport", "08:10", "Mataró", "09:23",
                        DateUtilsRodalies.getInstance().getTimeFormattedHoursMins("01:13", true)),
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Passing null for arrival or departure asserts that the label is hidden, because text()
     * returns null for any view that is not VISIBLE.
     */
    private void assertStop(View row, int header, String name, String arrival, String departure, int services) {
        assertEquals(app.getString(header), text(row, R.id.item_journey_detail_header));
        assertEquals(name, text(row, R.id.item_jouney_detail_origin_station));
        assertEquals(arrival == null ? null : app.getString(R.string.journey_detail_arrival, arrival), text(row, R.id.item_jouney_detail_arrival_time));
        assertEquals(departure == null ? null : app.getString(R.string.journey_detail_departure, departure), text(row, R.id.item_jouney_detail_departure_time));
        // The service count is the number of child views in the icons container, not a number read
        // from text.
        assertEquals(services, ((ViewGroup) row.findViewById(R.id.item_journey_detail_icons)).getChildCount());
    }

    /**
     * Returns null for INVISIBLE or GONE labels, so a hidden view left holding stale text still
     * compares equal to null.
     */
    private static String text(View view, int id) {
        TextView text = view.findViewById(id);
        return text.getVisibility() == View.VISIBLE ? text.getText().toString() : null;
    }
}
