/*
 * Covers the station detail screen in three ways. Opened for a station id at a given location, it
 * shows the name and distance, a map with two markers, services and connections, and a departure
 * list that expands and collapses. When the 30-second refresh meets a server failure, it shows an
 * error. Its favourite toggle writes through FavoritesBO, and the station then appears on home. A
 * departure card built by hand shows the product label of a regional train.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime;
import cat.gencat.mobi.rodalies.presentation.components.CuItemStationDetail;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DetailStationNewActivityTest extends AppTestBase {

    /**
     * The station is passed by id under EXTRA_ID_STATION; in these tests 10100 opens
     * Barcelona-Sants and 30060 opens Vic.
     */
    private static Intent detailOf(String stationId) {
        return new Intent(RuntimeEnvironment.getApplication(), DetailStationNewActivity.class)
                .putExtra(DetailStationNewActivity.EXTRA_ID_STATION, stationId);
    }

    @Test
    public void detailShowsTheStationOnItsMapWithServicesAndTheNextDeparturesRefreshed() throws Exception {
        // These are the coordinates from which the stations test finds Barcelona-Sants nearest;
        // the distance label here must read 102 followed by the metres unit.
        DetailStationNewActivity detail = launchAt(DetailStationNewActivity.class, detailOf("10100"), 41.3800, 2.1410);
        assertEquals("Barcelona-Sants", ((TextView) detail.findViewById(R.id.activityDetailNameTv)).getText().toString());
        assertEquals("102" + detail.getString(R.string.rodalies_meters),
                ((TextView) detail.findViewById(R.id.activityDetailKmsTv)).getText().toString());
        // getMapAsync answers through a callback, so the map is caught in a one-slot array the
        // lambda can write to, and the main looper is idled before it is read.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) detail.getSupportFragmentManager().findFragmentById(R.id.activityDetailStationMap))
                .getMapAsync(googleMap -> map[0] = googleMap);
        shadowOf(Looper.getMainLooper()).idle();
        List<String> markers = new ArrayList<>();
        for (Marker marker : map[0].getMarkers()) markers.add(marker.getTitle());
        // The user's position marker is expected before the station's marker.
        assertEquals(Arrays.asList(detail.getString(R.string.poi_my_position), "Barcelona-Sants"), markers);
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.activityDetailServicesRv)).getAdapter().getItemCount());
        assertEquals(4, ((RecyclerView) detail.findViewById(R.id.activityDetailCorrespondencesRv)).getAdapter().getItemCount());

        // The next departures: 5, then all with "see more", 5 again with "see less".
        RecyclerView departures = detail.findViewById(R.id.activityDetailItemsRv);
        View more = detail.findViewById(R.id.activityDetailItemsMoreBt).findViewById(R.id.button_with_arrow);
        // Collapsed, the list holds 5 departures and the button offers more; expanded, it holds
        // more than 5 and the label changes to "see less".
        assertEquals(5, departures.getAdapter().getItemCount());
        assertEquals(detail.getString(R.string.schedules_see_more), ((TextView) more).getText().toString());
        more.performClick();
        assertTrue(departures.getAdapter().getItemCount() > 5);
        assertEquals(detail.getString(R.string.schedules_see_less), ((TextView) more).getText().toString());
        more.performClick();
        assertEquals(5, departures.getAdapter().getItemCount());

        // 30 s later the board is asked again: this time the server fails, and the error shows.
        server.failNext("/api/departures", 500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        settle();
        // On failure the list is hidden rather than left showing the old departures, and the
        // connection error text appears somewhere in the window.
        assertEquals(View.GONE, departures.getVisibility());
        assertTrue(showsText(detail.getWindow().getDecorView(), detail.getString(R.string.server_connection_error)));
    }

    @Test
    public void favouriteToggleIsStoredAndTheStationShowsOnHome() throws Exception {
        DetailStationNewActivity detail = launch(DetailStationNewActivity.class, detailOf("30060"));
        // On this screen the toolbar's config button is the favourite toggle; its label names the
        // action the next tap will take.
        TextView toggle = detail.findViewById(R.id.toolbar_config_button);
        assertEquals(detail.getString(R.string.add_to_favorites), toggle.getText().toString());
        toggle.performClick();
        // The favourite is checked with the station as StationsBO loads it by id, not with an
        // object built by the test.
        Station vic = FrontControllerRodalies.getInstance().getStationsBO().getStationById(detail, "30060");
        assertTrue(FrontControllerRodalies.getInstance().getFavoritesBO().existsFavorite(detail, vic));
        assertEquals(detail.getString(R.string.delete_to_favorites), toggle.getText().toString());

        // A Main launched after the toggle shows Vic, so home reads the favourite from what was
        // stored.
        MainActivity main = launch(MainActivity.class, new Intent());
        assertTrue(showsText(main.getWindow().getDecorView(), "Vic"));

        // A second tap removes the favourite and restores the "add" label.
        toggle.performClick();
        assertFalse(FrontControllerRodalies.getInstance().getFavoritesBO().existsFavorite(detail, vic));
        assertEquals(detail.getString(R.string.add_to_favorites), toggle.getText().toString());
    }

    @Test
    public void aDepartureCardNamesTheProductOfARegionalTrainAsTheHomeCardDoes() throws Exception {
        DetailStationNewActivity detail = launch(DetailStationNewActivity.class, detailOf("10100"));
        TrainDeparturesRealTime train = new TrainDeparturesRealTime();
        train.setLine("R1");
        train.setTrainType("Regional Expres");
        // The card is built outside any list, with the detail activity as its context, and is
        // given one departure that carries only a line and a train type.
        CuItemStationDetail card = new CuItemStationDetail(detail);
        card.setData(train, "");
        TextView product = card.findViewById(R.id.itemDetailStationTypeTv);
        assertEquals(View.VISIBLE, product.getVisibility());
        // The train type "Regional Expres" must map to the product_re label and make the product
        // view visible.
        assertEquals(detail.getString(R.string.product_re), product.getText().toString());
    }
}
