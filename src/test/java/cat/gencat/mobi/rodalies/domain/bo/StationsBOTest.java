/*
 * Checks StationsBO's distance ordering from a point near Mataró over the stations of the stored
 * lines. Each of the 29 stations must appear once, distances must never fall down the list, and
 * each station's distance must equal Location.distanceTo cut to an int. getFirstStationForDistance
 * is then checked from three points, each near a known station.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.model.Station;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class StationsBOTest extends AppTestBase {

    /**
     * Builds a Location from its coordinates alone; distanceTo uses only latitude and longitude,
     * so the provider name plays no part.
     */
    private static Location at(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }

    @Test
    public void stationsOfTheStoredLinesOrderByDistanceAndTheNearestIsFirst() {
        Context context = RuntimeEnvironment.getApplication();
        StationsBO stations = new StationsBO();
        Location mataro = at(41.5400, 2.4400);
        List<Station> ordered = stations.getAllStationsOrderDistance(context, mataro);

        // Each station once, although several lines stop at it.
        HashSet<String> names = new HashSet<>();
        // HashSet.add returns false on a repeat, so a station listed twice fails here with its own
        // name as the message.
        for (Station station : ordered) assertTrue(station.getName(), names.add(station.getName()));
        assertEquals(29, ordered.size());
        assertEquals(Arrays.asList("Mataró", "Granollers Centre", "Sant Celoni"),
                Arrays.asList(ordered.get(0).getName(), ordered.get(1).getName(), ordered.get(2).getName()));
        assertEquals("Sant Vicenç de Calders", ordered.get(ordered.size() - 1).getName());
        for (int i = 0; i < ordered.size(); i++) {
            Station station = ordered.get(i);
            // The cast truncates, so a distance of 102.9 metres is expected as 102.
            assertEquals(station.getName(), (int) mataro.distanceTo(at(station.getLatitude(), station.getLongitude())),
                    station.getDistance());
            // Equal distances may sit in either order; only a drop from one station to the next
            // fails.
            if (i > 0) assertTrue(ordered.get(i - 1).getDistance() <= station.getDistance());
        }

        assertEquals("Mataró", stations.getFirstStationForDistance(context, mataro).getName());
        // From a point near Vic the nearest station is Vic, although Mataró was nearest from the
        // first point.
        assertEquals("Vic", stations.getFirstStationForDistance(context, at(41.9500, 2.2600)).getName());
        assertEquals("Barcelona-Sants", stations.getFirstStationForDistance(context, at(41.3800, 2.1410)).getName());
    }
}
