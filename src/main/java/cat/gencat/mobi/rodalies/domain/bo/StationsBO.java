/*
 * Answers station queries (alphabetical list, list ordered by distance from a Location, the first
 * station for that Location, lookup by id, and a distance list capped at a limit) by passing each
 * call to a new StationsDAO. Ordering, distance and limit handling all happen in the DAO; this
 * class passes arguments through unchanged.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import android.content.Context;
import android.location.Location;

import cat.gencat.mobi.rodalies.data.repository.StationsDAO;
import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class StationsBO {

    private StationsDAO stationsDAO;

    public List<Station> getAllStationsAlphabetical(Context context) {
        stationsDAO = new StationsDAO();
        return stationsDAO.getAllStationsAlphabetical(context);
    }

    public List<Station> getAllStationsOrderDistance(Context context, Location location) {
        stationsDAO = new StationsDAO();
        return stationsDAO.getAllStationsOrderDistance(context, location);
    }

    /**
     * The Location is not checked here, so what happens with null or no matching station depends
     * entirely on the DAO.
     */
    public Station getFirstStationForDistance(Context context, Location location) {
        stationsDAO = new StationsDAO();
        return stationsDAO.getFirstStationForDistance(context, location);
    }

    public Station getStationById(Context context, String id) {
        stationsDAO = new StationsDAO();
        return stationsDAO.getStationById(context, id);
    }

    /**
     * At most limit stations, the nearest first.
     */
    public List<Station> getStationForDistanceLimited(Context context, Location location, int limit) {
        // The limit is passed through with no range check, so a value of 0 or a negative value
        // reaches the DAO as is.
        stationsDAO = new StationsDAO();
        return stationsDAO.getStationForDistanceLimited(context, location, limit);
    }
}
