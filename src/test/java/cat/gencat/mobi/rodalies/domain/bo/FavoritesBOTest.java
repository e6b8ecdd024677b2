/*
 * Drives FavoritesBO with the application context for both kinds of favourite: trips, matched by
 * origin and destination station ids, and stations, matched by id. Each test adds two favourites,
 * reads them back newest first, checks existence, removes one and reads again. The helpers build
 * bare models that carry only the fields these matches use.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import cat.gencat.mobi.rodalies.AppTestBase;
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;
import cat.gencat.mobi.rodalies.domain.model.Station;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The favourites the home shows: trips and stations, newest first, kept in the app's storage. */
public class FavoritesBOTest extends AppTestBase {

    private final Context app = RuntimeEnvironment.getApplication();
    private final FavoritesBO favorites = new FavoritesBO();

    @Test
    public void tripsAddNewestFirstAndRemoveByOriginAndDestination() {
        favorites.setFavorite(app, trip("10100", "30060"));
        favorites.setFavorite(app, trip("10010", "10140"));
        // Trips were added as 10100 then 10010 and come back as 10010 first, which is the
        // newest-first order.
        assertEquals(List.of("10010", "10100"), origins(favorites.getAllFavorites(app)));
        assertTrue(favorites.existsFavorite(app, trip("10100", "30060")));
        // The same two stations in reverse are a different trip: origin is matched with origin and
        // destination with destination.
        assertFalse(favorites.existsFavorite(app, trip("30060", "10100")));

        // The trip to remove is rebuilt rather than taken from the list, so removal has to match
        // on the two ids, not on object identity.
        favorites.removeFavorite(app, trip("10100", "30060"));
        assertEquals(List.of("10010"), origins(favorites.getAllFavorites(app)));
    }

    @Test
    public void stationsAddNewestFirstAndRemoveById() {
        favorites.setFavoriteStation(app, station("10100"));
        favorites.setFavoriteStation(app, station("20060"));
        assertTrue(favorites.existsFavorite(app, station("10100")));
        List<String> ids = new ArrayList<>();
        for (Station s : favorites.getAllFavoritesStations(app)) ids.add(s.getId());
        // Added as 10100 then 20060, they come back as 20060 first, the same newest-first rule as
        // trips.
        assertEquals(List.of("20060", "10100"), ids);

        // Removal goes by id, on a fresh Station object, just as existsFavorite does.
        favorites.removeFavoriteStation(app, station("10100"));
        assertFalse(favorites.existsFavorite(app, station("10100")));
        assertEquals(1, favorites.getAllFavoritesStations(app).size());
    }

    private static FavoriteSearch trip(String from, String to) {
        FavoriteSearch trip = new FavoriteSearch();
        trip.setOriginIDStation(from);
        trip.setDestinationIDStation(to);
        return trip;
    }

    private static Station station(String id) {
        Station station = new Station();
        station.setId(id);
        return station;
    }

    private static List<String> origins(List<FavoriteSearch> trips) {
        List<String> ids = new ArrayList<>();
        for (FavoriteSearch trip : trips) ids.add(trip.getOriginIDStation());
        return ids;
    }
}
