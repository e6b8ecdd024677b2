package cat.gencat.mobi.rodalies.data.repository;

import android.content.Context;
import android.location.Location;

import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.Station;
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Every public query rebuilds the station list from the lines. Nothing is cached here, so results
 * reflect what LinesDAO returns at call time.
 */
public class StationsDAO {


    /**
     * Get the list of stations ordered by alphabetical
     */
    public List<Station> getAllStationsAlphabetical(Context context){

        //Get the list of stations without duplicates
        List<Station> stationsList = getAllStationsNotDuplicates(context);

        //return the list orderer alphabetically
        return new StationUtils().orderListAlpahabetical(stationsList);
    }

    private List<Station> getAllStationsNotDuplicates(Context context){

        List<Station> stationsList = new ArrayList<>();

        //Get the list of lines
        List<Line> linesList = new LinesDAO().getAllLinesArrayApplication(context);

        //Obtain all the stations of the lines
        for (int i = 0; i < linesList.size(); i++) {
            // A station served by several lines is added once per line, so the combined list has
            // repeats until deleteDuplicates runs.
            stationsList.addAll(linesList.get(i).getStations());
        }

        return new StationUtils().deleteDuplicates(stationsList);

    }

    /**
     * Get the list of all the stations ordered by the distance of the user
     *
     */
    public List<Station> getAllStationsOrderDistance (Context context, Location userLocation) {
        return new StationUtils().orderByDistance(getAllStationsNotDuplicates(context), userLocation);
    }


    /**
     * Get the station closest to the user
     *
     */
    public Station getFirstStationForDistance (Context context, Location userLocation) {
        List<Station> stations = getAllStationsNotDuplicates(context);
        return new StationUtils().getFirstStationByDistance(stations, userLocation);
    }


    /**
     * Get the station with the specified id
     *
     * @return station with the specific id, null if doesn't exist
     */
    public Station getStationById(Context context, String stationId) {
        List<Station> stations = getAllStationsNotDuplicates(context);

        // A null or empty list falls through to the null return below.
        if (stations != null && !stations.isEmpty()){
            for (Station stationItem : stations) {
                // Returns the first station whose id matches, so the scan stops at the earliest
                // match.
                if (stationItem.getId().contentEquals(stationId)){
                    return stationItem;
                }
            }
        }
        return null;
    }

    /**
     * Get the stations closest to the user, at most limit of them, the nearest first
     *
     */
    public List<Station> getStationForDistanceLimited(Context context, Location userLocation, int limit) {
        List<Station> stations = getAllStationsOrderDistance(context, userLocation);
        return new ArrayList<>(stations.subList(0, Math.min(limit, stations.size())));
    }
}
