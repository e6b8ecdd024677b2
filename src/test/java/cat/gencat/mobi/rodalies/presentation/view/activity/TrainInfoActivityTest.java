/*
 * Checks the train detail screen. A train reached from a station's departures shows its header and
 * stops from the server. The stop list starts compact around the next stop and can be expanded. A
 * recreated screen shows its content once. An unknown train or a server error shows the connection
 * error, and the presenter leaves the event bus on destroy. Each test fixes the test server's
 * clock in Madrid time so train positions do not depend on when the test runs. stopRow binds a
 * fresh holder for a position and tags it with its kind, and stopRows turns the list into "kind
 * name" strings compared against expected lists.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.BuildConfig;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime;
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.DottedViewHolder;
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.FirstStationViewHolder;
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.LastStationViewHolder;
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.MiddleStationViewHolder;
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.NextStationViewHolder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import server.ApiServer;

public class TrainInfoActivityTest extends AppTestBase {

    private static String text(TrainInfoActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The stop list's row at position, bound afresh by its adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static View stopRow(TrainInfoActivity screen, int position) {
        // The holder is created and bound by hand, so any position can be read whether or not the
        // list has laid it out.
        RecyclerView list = screen.findViewById(R.id.fragment_traininfo_detail_rv);
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        // The holder classes are tested in a fixed order. An unmatched holder is tagged "?".
        String kind = holder instanceof FirstStationViewHolder ? "first" : holder instanceof DottedViewHolder ? "dotted"
                : holder instanceof NextStationViewHolder ? "next" : holder instanceof LastStationViewHolder ? "last"
                : holder instanceof MiddleStationViewHolder ? "middle" : "?";
        holder.itemView.setTag(kind);
        return holder.itemView;
    }

    /** One entry a row of the stop list: its kind and station name, "-" when the row is hidden. */
    private static List<String> stopRows(TrainInfoActivity screen) {
        List<String> rows = new ArrayList<>();
        RecyclerView list = screen.findViewById(R.id.fragment_traininfo_detail_rv);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = stopRow(screen, i);
            TextView name = row.findViewById(R.id.traininfo_station_name);
            // A hidden row becomes "-". A row without a station name view gives its kind alone,
            // such as "dotted". Any other row gives kind, space and name, such as "next
            // Martorell".
            rows.add(row.getVisibility() != View.VISIBLE ? "-" : name == null ? (String) row.getTag() : row.getTag() + " " + name.getText());
        }
        return rows;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static JsonObject train(String id) throws Exception {
        // The train's JSON is read straight from the server at BASE_URL plus "api/trains/" and the
        // id. Expected header values are worked out from it.
        try (InputStreamReader in = new InputStreamReader(
                new URL(BuildConfig.BASE_URL + "api/trains/" + id).openStream(), StandardCharsets.UTF_8)) {
            // Only the "train" object of the answer is returned.
            return JsonParser.parseReader(in).getAsJsonObject().getAsJsonObject("train");
        }
    }

    /**
     * The intent carries the train id and a departure, which may be null as in the unknown-train
     * test.
     */
    private static Intent trainIntent(String id, TrainDeparturesRealTime departure) {
        return new Intent(RuntimeEnvironment.getApplication(), TrainInfoActivity.class)
                .putExtra(TrainInfoActivity.TRAIN_EXTRA, id)
                .putExtra(TrainInfoActivity.TRAIN_DEPARTURE_EXTRA, departure);
    }

    /**
     * The departure holds only the origin, destination and line fields these tests need.
     */
    private static TrainDeparturesRealTime departure(String origin, String originName, String destination,
                                                     String destinationName, String line) {
        TrainDeparturesRealTime departure = new TrainDeparturesRealTime();
        departure.setOriginStation(origin);
        departure.setOriginStationName(originName);
        departure.setDestinationStation(destination);
        departure.setDestinationStationName(destinationName);
        departure.setLine(line);
        return departure;
    }

    @Test
    public void aDepartureRowOpensTheTrainWithItsHeaderAndStopsFromTheServer() throws Exception {
        // A morning train, so that its run does not cross midnight whenever the test runs.
        server.setClock(Clock.fixed(LocalDate.now(ApiServer.MADRID).atTime(10, 0).atZone(ApiServer.MADRID).toInstant(), ApiServer.MADRID));
        // Station 10100's first departure row is clicked. The intent it starts carries the
        // departure, whose technical number names the train.
        DetailStationNewActivity detail = launch(DetailStationNewActivity.class,
                new Intent().putExtra(DetailStationNewActivity.EXTRA_ID_STATION, "10100"));
        RecyclerView departures = detail.findViewById(R.id.activityDetailItemsRv);
        departures.getChildAt(0).findViewById(R.id.itemStationDetailGeneralLayout).performClick();
        Intent open = nextStarted();
        assertEquals(TrainInfoActivity.class.getName(), open.getComponent().getClassName());
        TrainDeparturesRealTime departure = (TrainDeparturesRealTime) open.getSerializableExtra(TrainInfoActivity.TRAIN_DEPARTURE_EXTRA);
        JsonObject train = train(departure.getTechnicalNumber());
        JsonArray stops = train.getAsJsonArray("stations");
        JsonObject lastStop = stops.get(stops.size() - 1).getAsJsonObject();
        // substring(11) drops the first eleven characters of the server's date and hour, leaving
        // the time of day that LocalTime parses.
        LocalTime departs = LocalTime.parse(train.get("originDateHour").getAsString().substring(11));
        LocalTime arrives = LocalTime.parse(lastStop.get("arrivalDateHour").getAsString().substring(11));
        // The duration comes from the difference in seconds of day, which holds only if the run
        // does not cross midnight. For example, 10:05 to 11:17 is 4320 s, 72 min, shown as "1 h 12
        // m".
        int minutes = (arrives.toSecondOfDay() - departs.toSecondOfDay()) / 60;

        TrainInfoActivity screen = launch(TrainInfoActivity.class, open);
        assertEquals(departure.getOriginStationName(), text(screen, R.id.activityTrainInfoOriginTv));
        assertEquals(departure.getDestinationStationName(), text(screen, R.id.activityTrainInfoDestinationTv));
        // LocalTime.toString leaves out zero seconds, so a time prints as "10:05".
        assertEquals(screen.getString(R.string.search_detail_servei_sortida_hour, departs.toString()),
                text(screen, R.id.activityTrainInfoOriginTimeTv));
        assertEquals(screen.getString(R.string.to, arrives.toString()), text(screen, R.id.activityTrainInfoDestinationTimeTv));
        assertEquals(screen.getString(R.string.search_detail_servei_durada_title,
                        (minutes >= 60 ? minutes / 60 + " h " : "") + minutes % 60 + " m"),
                text(screen, R.id.activityTrainInfoDurationTv));
        // The accessible badge shows only when the departure says the train is accessible.
        assertEquals(departure.getTrainAccessible() ? View.VISIBLE : View.GONE,
                screen.findViewById(R.id.activityTrainInfoAccessibleL).getVisibility());
        List<String> rows = stopRows(screen);
        // The first row is the departure's origin, and the last row is the last stop in the
        // server's list.
        assertEquals("first " + departure.getOriginStationName(), rows.get(0));
        assertEquals("last " + lastStop.get("name").getAsString(), rows.get(rows.size() - 1));
    }

    @Test
    public void theNextStopIsTheFirstStillToComeAndTheStopsStartCompact() throws Exception {
        LocalDate today = LocalDate.now(ApiServer.MADRID);
        // 00:30: train 77700 left Sant Vicenç de Calders at 00:00 and passed Vilafranca at 00:21.
        server.setClock(Clock.fixed(today.atTime(0, 30).atZone(ApiServer.MADRID).toInstant(), ApiServer.MADRID));
        TrainInfoActivity screen = launch(TrainInfoActivity.class, trainIntent("77700",
                departure("40010", "Sant Vicenç de Calders", "40070", "Manresa", "R4")));
        // At 00:30 the compact list holds the origin, a dotted row for the stretch already run,
        // the next stop Martorell, and the terminus.
        List<String> compact = Arrays.asList("first Sant Vicenç de Calders", "dotted", "next Martorell", "last Manresa");
        assertEquals(compact, stopRows(screen));
        View next = stopRow(screen, 2);
        // The next stop shows its arrival at 00:43, departure at 00:44 and platform 7.
        assertEquals(screen.getString(R.string.arrival_formatted, "00:43"), text(next, R.id.traininfo_arrival_hour));
        assertEquals(screen.getString(R.string.departure_formatted, "00:44"), text(next, R.id.traininfo_departure_hour));
        assertEquals(screen.getString(R.string.temps_real_header_platform_dots) + "7", text(next, R.id.traininfo_platform));
        TextView more = next.findViewById(R.id.button_with_arrow);
        // The "5" counts the stops hidden between the next stop and the last: from Sant Andreu de
        // la Barca to Terrassa Estació del Nord.
        assertEquals(screen.getString(R.string.schedules_detail_number_stations, "5"), more.getText().toString());

        // Expanding inserts those five as middle rows between the next stop and the terminus.
        more.performClick();
        settle();
        assertEquals(Arrays.asList("first Sant Vicenç de Calders", "dotted", "next Martorell", "middle Sant Andreu de la Barca",
                "middle Barcelona-Sants", "middle Barcelona-Plaça de Catalunya", "middle Sabadell Centre",
                "middle Terrassa Estació del Nord", "last Manresa"), stopRows(screen));
        // The button of a freshly bound next-stop holder still collapses the list back to compact.
        stopRow(screen, 2).findViewById(R.id.button_with_arrow).performClick();
        settle();
        assertEquals(compact, stopRows(screen));

        // 00:01: train 77100 has not left Molins de Rei (00:05): no next stop, no stretch run.
        server.setClock(Clock.fixed(today.atTime(0, 1).atZone(ApiServer.MADRID).toInstant(), ApiServer.MADRID));
        screen = launch(TrainInfoActivity.class, trainIntent("77100",
                departure("10010", "Molins de Rei", "10150", "Maçanet-Massanes", "R1")));
        List<String> rows = stopRows(screen);
        // Before the train leaves, the two rows after the origin are hidden, so there is neither a
        // dotted nor a next row.
        assertEquals(Arrays.asList("first Molins de Rei", "-", "-"), rows.subList(0, 3));
        assertEquals("last Maçanet-Massanes", rows.get(rows.size() - 1));
    }

    @Test
    public void aRecreatedScreenShowsTheTrainOnce() throws Exception {
        // The same 00:30 clock as the compact test, with train 77700.
        server.setClock(Clock.fixed(LocalDate.now(ApiServer.MADRID).atTime(0, 30).atZone(ApiServer.MADRID).toInstant(), ApiServer.MADRID));
        ActivityController<TrainInfoActivity> controller = Robolectric.buildActivity(TrainInfoActivity.class,
                trainIntent("77700", departure("40010", "Sant Vicenç de Calders", "40070", "Manresa", "R4"))).setup();
        settle();
        controller.recreate();
        settle();
        // After recreation the frame must hold a single child, so the train content is not added a
        // second time.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.activity_traininfo_frame)).getChildCount());
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnknownTrainOrAServerErrorShowsTheErrorAndClosingLeavesTheBus() throws Exception {
        // Train 99999 with no departure shows the connection error and hides the
        // dialog_lines_title view.
        TrainInfoActivity screen = launch(TrainInfoActivity.class, trainIntent("99999", null));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.activity_traininfo_error_tv).getVisibility());
        assertEquals(screen.getString(R.string.server_connection_error), text(screen, R.id.activity_traininfo_error_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.dialog_lines_title).getVisibility());

        // failNext is set for the trains path with status 500 before a known train is opened.
        server.failNext("/api/trains/", 500);
        ActivityController<TrainInfoActivity> controller = Robolectric.buildActivity(TrainInfoActivity.class,
                trainIntent("77700", departure("40010", "Sant Vicenç de Calders", "40070", "Manresa", "R4"))).setup();
        settle();
        screen = controller.get();
        assertEquals(screen.getString(R.string.server_connection_error), text(screen, R.id.activity_traininfo_error_tv));
        // The presenter is on the default EventBus while the screen lives. Destroying the
        // controller must take it off.
        assertTrue(EventBus.getDefault().isRegistered(screen.presenter));
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(screen.presenter));
    }
}
