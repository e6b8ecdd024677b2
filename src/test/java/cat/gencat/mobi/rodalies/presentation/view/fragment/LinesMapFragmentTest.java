/*
 * Checks the map tab of MainActivity: it draws one marker for each station plus one for the user,
 * centres the camera near the user, and a tapped marker fills a station panel that opens the
 * station detail. The first test starts Main at a fixed location through launchAt; the second
 * starts it with none, so the stations are drawn only after the wait for a fix runs out. That
 * second test then pauses and resumes twice to show that the station markers are not added again.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.location.Location;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity;
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity;
import cat.gencat.mobi.rodalies.presentation.view.fragment.stations.StationsListFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class LinesMapFragmentTest extends AppTestBase {

    @Test
    public void mapTabPutsTheStationsAroundTheUserAndAMarkerOpensTheStationPanel() throws Exception {
        // A fixed user position shared with the distance check below.
        MainActivity main = launchAt(MainActivity.class, new Intent(), 41.3800, 2.1410);
        main.goToTab(R.id.action_map);
        settle();
        LinesMapFragment map = (LinesMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);

        // One marker per station of the stored lines, and the user's own.
        List<Station> stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsAlphabetical(main);
        // Keyed by title for lookup; two markers with the same title would collapse into one here,
        // which is why the count uses the map's own list.
        Map<String, Marker> markers = new HashMap<>();
        for (Marker marker : map.map.getMarkers()) markers.put(marker.getTitle(), marker);
        // The extra marker is the user's own position.
        assertEquals(stations.size() + 1, map.map.getMarkers().size());
        for (Station station : stations) assertTrue(station.getName(), markers.containsKey(station.getName()));
        assertTrue(markers.containsKey(main.getString(R.string.poi_my_position)));
        // The camera is on the user and the nearest station.
        LatLng target = map.map.getCameraPosition().target;
        float[] metres = new float[1];
        // Distance in metres from the camera target to the user point, written into metres[0].
        Location.distanceBetween(target.latitude, target.longitude, 41.3800, 2.1410, metres);
        assertTrue("camera " + target, metres[0] < 500);

        map.map.clickMarker(markers.get("Barcelona-Sants"));
        settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.fragment_stations_layout_poi_info).getVisibility());
        assertEquals("Barcelona-Sants", ((TextView) main.findViewById(R.id.itemMapDetailNameTv)).getText().toString());
        // The panel shows the distance from the user position above as a number followed by the
        // localised metres suffix.
        assertEquals("102" + main.getString(R.string.rodalies_meters),
                ((TextView) main.findViewById(R.id.itemMapDetailDistanceTv)).getText().toString());
        // Four correspondence views are expected for this station.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.fragment_stations_layout_poi_info_correspondences)).getChildCount());

        // The panel button has to start the station detail with the tapped station's id.
        main.findViewById(R.id.simple_black_button).performClick();
        Intent detail = nextStarted();
        assertEquals(DetailStationNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("10100", detail.getStringExtra(DetailStationNewActivity.EXTRA_ID_STATION));

        // The toolbar's list button toggles to the stations list.
        main.findViewById(R.id.toolbar_config_button).performClick();
        settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container) instanceof StationsListFragment);
    }

    @Test
    public void withoutALocationEachStationHasOneMarkerAfterAPauseAndResume() throws Exception {
        // Built with no location set, so no fix ever arrives and only the timeout draws the
        // stations.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        MainActivity main = controller.get();
        main.goToTab(R.id.action_map);
        settle();
        LinesMapFragment map = (LinesMapFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_activity_container);
        int stations = FrontControllerRodalies.getInstance().getStationsBO().getAllStationsAlphabetical(main).size();
        // Two rounds: the count must stay the same after each pause and resume, not grow by one
        // set of markers per resume.
        for (int i = 0; i < 2; i++) {
            // The stations are drawn once no location fix has come for 10 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
            // No user marker is expected here, only one per station.
            assertEquals(stations, map.map.getMarkers().size());
            controller.pause().resume();
        }
    }
}
