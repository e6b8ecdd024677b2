/*
 * Stores three independent lists for the app: favourite searches (origin and destination station
 * pairs), favourite stations, and geofence stations. Each list is serialized whole into one string
 * through SharedDataRodalies and kept under its own key. Every change reads the full list, edits
 * it in memory, serializes it, and writes the whole string back. Nothing is cached between calls,
 * so each method works on what is in storage at that moment. Read, serialize and write errors are
 * caught and printed or logged rather than thrown, so a failed write leaves the previous stored
 * value in place without telling the caller.
 */
package cat.gencat.mobi.rodalies.data.repository;

import android.content.Context;
import android.util.Log;

import cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodalies;
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;
import cat.gencat.mobi.rodalies.domain.model.Station;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The Class FavoritesDAO.
 */
public class FavoritesDAO {

    /**
     * Instantiates a new favorites dao.
     */
    public FavoritesDAO() {
    }

    /**
     * Gets the all favorites.
     *
     * @param context the context
     * @return the all favorites
     */
    public List<FavoriteSearch> getAllFavorites(Context context) {

        // initialize array list by default - not null
        List<FavoriteSearch> linesList = new ArrayList<FavoriteSearch>();

        // A fresh SharedDataRodalies is built on every call; this class keeps no fields, so the
        // key string below is the only link between readers and writers of the same list.
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lines = null;

        // If the read throws, lines stays null and the empty default list is returned, so callers
        // can iterate and add to the result without a null check.
        try {
            lines = sharedDataRodalies
                    .getSensibleData(context,
                            "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVOURITES_ARRAY");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        if (lines != null) {
            try {
                // The stored string is deserialized and cast inside the try, so a corrupt value or
                // one that is not a List falls back to the empty list; the element type is not
                // checked at runtime, so a list of other objects would only fail later when an
                // element is used.
                linesList = (List<FavoriteSearch>) sharedDataRodalies
                        .stringToObject(lines);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return linesList;
    }

    /**
     * Sets the favorite.
     *
     * @param context      the context
     * @param favoriteLine the favorite line
     */
    public void setFavorite(Context context, FavoriteSearch favoriteLine) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String fav = null;

        // The add goes to index 0, so the newest favourite comes first in the stored order. No
        // duplicate check is made here; existsFavorite does the origin/destination matching for
        // callers that need it.
        List<FavoriteSearch> arrayFavs = getAllFavorites(context);
        arrayFavs.add(0, favoriteLine);

        try {
            // Only IOException is caught, so a list that is not Serializable raises
            // ClassCastException to the caller before anything is written.
            fav = sharedDataRodalies.objectToString((Serializable) arrayFavs);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        // A null string means serialization failed; skipping the write keeps the previously stored
        // favourites rather than overwriting them.
        if (fav != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVOURITES_ARRAY",
                        fav);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Sets the favorite list.
     *
     * @param context  the context
     * @param linesArr the lines arr
     */
    public void setFavoriteList(Context context, List<FavoriteSearch> linesArr) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String fav = null;

        try {
            // Replaces the whole stored list with the given one, in the given order, with no
            // merging or duplicate check against what was stored before.
            fav = sharedDataRodalies.objectToString((Serializable) linesArr);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (fav != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVOURITES_ARRAY",
                        fav);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Exists favorite.
     *
     * @param context  the context
     * @param searchItem the search item
     * @return true, if successful
     */
    public boolean existsFavorite(Context context, FavoriteSearch searchItem) {
        // Linear scan over the freshly read list, returning on the first match, so cost grows with
        // the number of stored favourites.
        List<FavoriteSearch> lines = getAllFavorites(context);
        for (FavoriteSearch line : lines) {
            if (areEqualsFavorites(line, searchItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Are equals favorites.
     *
     * @param favorite1 the favorite1
     * @param favorite2 the favorite2
     * @return true, if successful
     */
    private boolean areEqualsFavorites(FavoriteSearch favorite1,
                                       FavoriteSearch favorite2) {
        // Two searches match only when both origin and destination IDs are equal, so a search from
        // A to B does not match one from B to A. contentEquals compares character content, and a
        // null ID on either side throws NullPointerException.
        boolean isSameOrigin = favorite1.getOriginIDStation().contentEquals(
                favorite2.getOriginIDStation());
        boolean isSameDestination = favorite1.getDestinationIDStation()
                .contentEquals(favorite2.getDestinationIDStation());
        return isSameOrigin && isSameDestination;

    }

    /**
     * Are equals favorites.
     *
     * @param favorite1 the favorite1
     * @param favorite2 the favorite2
     * @return true, if are equals favorites
     */
    private boolean areEqualsFavorites(Station favorite1,
                                       Station favorite2) {
        // Stations are matched by ID alone; other fields such as a name may differ and still count
        // as the same favourite.
        boolean isSameorigin = favorite1.getId().contentEquals(
                favorite2.getId());
        return isSameorigin;
    }

    /**
     * Removes the favorite.
     *
     * @param context  the context
     * @param favorite the favorite
     */
    public void removeFavorite(Context context, FavoriteSearch favorite) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        List<FavoriteSearch> arrayFavs = getAllFavorites(context);

        // Only the first matching entry is removed because of the break, so a duplicate added
        // twice needs two calls. If nothing matches, the unchanged list is still serialized and
        // written back.
        for (int i = 0; i < arrayFavs.size(); i++) {
            FavoriteSearch line = arrayFavs.get(i);
            if (areEqualsFavorites(line, favorite)) {
                arrayFavs.remove(i);
                break;
            }
        }

        String fav = null;

        try {
            fav = sharedDataRodalies.objectToString((Serializable) arrayFavs);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (fav != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVOURITES_ARRAY",
                        fav);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Update favorite schedule.
     *
     * @param context  the context
     * @param favorite the favorite
     */
    public void updateFavoriteSchedule(Context context, FavoriteSearch favorite) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        List<FavoriteSearch> arrayFavs = getAllFavorites(context);

        // The first match is replaced in place, keeping its position in the list; if the favourite
        // is not stored, the list is rewritten unchanged and nothing is added.
        for (int i = 0; i < arrayFavs.size(); i++) {
            FavoriteSearch object = arrayFavs.get(i);
            if (areEqualsFavorites(object, favorite)) {
                arrayFavs.set(i, favorite);
                break;
            }
        }

        String fav = null;

        try {
            fav = sharedDataRodalies.objectToString((Serializable) arrayFavs);
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        if (fav != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVOURITES_ARRAY",
                        fav);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    // //----------- FAVORITES STATIONS

    /**
     * Exists favorite.
     *
     * @param context  the context
     * @param stationItem the station item
     * @return true, if successful
     */
    public boolean existsFavorite(Context context, Station stationItem) {
        // Uses the station overload of areEqualsFavorites, so presence is decided by station ID
        // only.
        List<Station> stations = getAllFavoritesStations(context);
        for (Station station : stations) {
            if (areEqualsFavorites(station, stationItem)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Gets the all favorites as stations.
     *
     * @param context the context
     * @return the all favorites as stations
     */
    public List<Station> getAllFavoritesStations(Context context) {
        // initialize array list by default - not null
        List<Station> linesList = new ArrayList<Station>();

        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lines = null;

        try {
            // Same fallback as the search list: a failed read leaves lines null and the empty
            // default list is returned.
            lines = sharedDataRodalies.getSensibleData(context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVORITES_STATIONS_ARRAY");
        } catch (Exception e1) {
            Log.e("FavoritesDAO", e1.getMessage());
        }

        if (lines != null) {
            try {
                // A deserialization failure is printed and the empty list is returned.
                linesList = (List<Station>) sharedDataRodalies
                        .stringToObject(lines);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return linesList;
    }

    /**
     * Sets the favorite station.
     *
     * @param context the context
     * @param station the station
     */
    public void setFavoriteStation(Context context, Station station) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String favStation = null;

        List<Station> arrayFavs = getAllFavoritesStations(context);
        // New stations go first, and nothing stops the same station being stored twice;
        // removeFavoriteStation would then remove only one copy.
        arrayFavs.add(0, station);

        try {
            favStation = sharedDataRodalies.objectToString((Serializable) arrayFavs);
        } catch (IOException e1) {
            Log.e("FavoritesDAO", e1.getMessage());
        }

        if (favStation != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVORITES_STATIONS_ARRAY",
                        favStation);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Removes the favorite station.
     *
     * @param context the context
     * @param station the station
     */
    public void removeFavoriteStation(Context context, Station station) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        List<Station> arrayFavs = getAllFavoritesStations(context);

        for (int i = 0; i < arrayFavs.size(); i++) {
            Station item = arrayFavs.get(i);
            // The ID is read from the argument first, so a null station or a station with a null
            // ID throws NullPointerException before any write.
            if (station.getId().contentEquals(item.getId())) {
                arrayFavs.remove(i);
                break;
            }
        }

        String favStation = null;
        try {
            favStation = sharedDataRodalies.objectToString((Serializable) arrayFavs);
        } catch (IOException e1) {
            Log.e("FavoritesDAO", e1.getMessage());
        }

        if (favStation != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVORITES_STATIONS_ARRAY",
                        favStation);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Update favorite station.
     *
     * @param context  the context
     * @param station the station
     */
    public void updateFavoriteStation(Context context, Station station) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        List<Station> arrayFavs = getAllFavoritesStations(context);

        for (int i = 0; i < arrayFavs.size(); i++) {
            Station item = arrayFavs.get(i);
            if (station.getId().contentEquals(item.getId())) {
                // The stored entry is swapped for the given station at the same index, so position
                // in the favourites order is preserved; a station not in the list is not appended.
                arrayFavs.set(i, station);
                break;
            }
        }

        String favStation = null;
        try {
            favStation = sharedDataRodalies.objectToString((Serializable) arrayFavs);
        } catch (IOException e1) {
            Log.e("FavoritesDAO", e1.getMessage());
        }

        if (favStation != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVORITES_STATIONS_ARRAY",
                        favStation);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Sets the favorite stations list.
     *
     * @param context  the context
     * @param linesArr the lines arr
     */
    public void setFavoriteStations(Context context, List<Station> linesArr) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String fav = null;

        try {
            // Stores the given list as the whole favourite-stations value; only IOException is
            // caught, so a non-Serializable list throws to the caller.
            fav = sharedDataRodalies.objectToString((Serializable) linesArr);
        } catch (IOException e1) {
            Log.e("FavoritesDAO", e1.getMessage());
        }

        if (fav != null) {
            try {
                sharedDataRodalies
                        .setSensibleData(context,
                                "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVORITES_STATIONS_ARRAY",
                                fav);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    // //----------- GEOFENCES

    /**
     * Gets the all geofences.
     *
     * @param context the context
     * @return the all geofences
     */
    public List<Station> getAllGeofences(Context context) {
        // initialize array list by default - not null
        List<Station> linesList = new ArrayList<Station>();

        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lines = null;

        try {
            lines = sharedDataRodalies
                    .getSensibleData(context,
                            "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_GEOFENCES_ARRAY");
        } catch (Exception e1) {
            // Unlike the other readers, a read failure returns at once with the empty list.
            return linesList;
        }

        if (lines != null) {
            try {
                linesList = (List<Station>) sharedDataRodalies
                        .stringToObject(lines);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // This null guard makes this reader return a non-null list even when deserialization
        // yields null.
        if (linesList == null) {
            linesList = new ArrayList<Station>();
        }
        return linesList;
    }

    /**
     * Save list geofences.
     *
     * @param context   the context
     * @param listStations the stations list
     */
    public void saveListGeofences(Context context,
                                  List<Station> listStations) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String favStation = null;

        try {
            // The whole geofence list is replaced; there is no per-item add or remove for
            // geofences, so callers edit a list from getAllGeofences and save it back here.
            favStation = sharedDataRodalies.objectToString((Serializable) listStations);
        } catch (IOException e1) {
            Log.e("FavoritesDAO", e1.getMessage());
        }

        if (favStation != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_GEOFENCES_ARRAY",
                        favStation);
            } catch (Exception e1) {
                Log.e("FavoritesDAO", e1.getMessage());
            }
        }

    }

    /**
     * Removes all geofences
     *
     * @param context the context
     */
    public void removeAllGeofences(Context context) {

        // Clearing stores a serialized empty list rather than deleting the key, so a following
        // getAllGeofences deserializes it and returns an empty list.
        ArrayList<Station> array = new ArrayList<Station>();
        saveListGeofences(context, array);
    }

}
