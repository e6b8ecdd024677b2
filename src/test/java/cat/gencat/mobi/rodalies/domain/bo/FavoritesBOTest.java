package cat.gencat.mobi.rodalies.domain.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.model.Station;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class FavoritesBOTest extends AppTestBase {

    private static List<String> ids(List<Station> stations) {
        List<String> ids = new ArrayList<>();
        for (Station station : stations) ids.add(station.getId());
        return ids;
    }

    @Test
    public void favouriteStationsAreStoredNewestFirstWithoutDistanceAndRemovedById() {
        Context context = RuntimeEnvironment.getApplication();
        StationsBO stations = new StationsBO();
        FavoritesBO favourites = new FavoritesBO();
        Station sants = stations.getStationById(context, "10100");
        Station vic = stations.getStationById(context, "30060");
        vic.setDistance(1234);

        favourites.setFavoriteStation(context, sants);
        favourites.setFavoriteStation(context, vic);
        List<Station> stored = new FavoritesBO().getAllFavoritesStations(context);
        assertEquals(Arrays.asList("30060", "10100"), ids(stored));
        assertEquals(0, stored.get(0).getDistance());
        assertTrue(favourites.existsFavorite(context, stations.getStationById(context, "10100")));

        favourites.removeFavoriteStation(context, stations.getStationById(context, "10100"));
        assertEquals(Arrays.asList("30060"), ids(favourites.getAllFavoritesStations(context)));
        assertFalse(favourites.existsFavorite(context, sants));
        assertTrue(favourites.existsFavorite(context, vic));
    }
}
