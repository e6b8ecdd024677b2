/*
 * Manages two kinds of stored favourites, FavoriteSearch entries and Station entries, by passing
 * each call with its Context to a FavoritesDAO. Every method first creates a new FavoritesDAO and
 * stores it in the field. existsFavorite is overloaded, so the declared type of the argument picks
 * either the search check or the station check at compile time. setFavoriteStation is the only
 * method that changes its argument before passing it on.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.repository.FavoritesDAO;
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;
import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public class FavoritesBO {

    private FavoritesDAO favoritesDAO;

    public List<FavoriteSearch> getAllFavorites(Context context) {
        favoritesDAO = new FavoritesDAO();
        return favoritesDAO.getAllFavorites(context);
    }

    public void setFavoriteList(Context context, List<FavoriteSearch> listOfFavorite) {
        favoritesDAO = new FavoritesDAO();
        favoritesDAO.setFavoriteList(context, listOfFavorite);
    }

    public void setFavorite(Context context, FavoriteSearch favorite) {
        favoritesDAO = new FavoritesDAO();
        favoritesDAO.setFavorite(context, favorite);
    }

    /**
     * Overload for searches; the Station version is chosen instead when the argument's declared
     * type is Station.
     */
    public boolean existsFavorite(Context context, FavoriteSearch favorite) {
        favoritesDAO = new FavoritesDAO();
        return favoritesDAO.existsFavorite(context, favorite);
    }

    public void removeFavorite(Context context, FavoriteSearch favorite) {
        favoritesDAO = new FavoritesDAO();
        favoritesDAO.removeFavorite(context, favorite);
    }

    public void updateFavoriteSchedule(Context context, FavoriteSearch favorite) {
        favoritesDAO = new FavoritesDAO();
        favoritesDAO.updateFavoriteSchedule(context, favorite);
    }

    public List<Station> getAllFavoritesStations(Context context) {
        favoritesDAO = new FavoritesDAO();
        return favoritesDAO.getAllFavoritesStations(context);
    }

    /**
     * Passes the whole list to setFavoriteStations; unlike setFavoriteStation, it leaves each
     * station's distance unchanged.
     */
    public void setAllFavoritesStations(Context context, List<Station> listOfFavorite) {
        favoritesDAO = new FavoritesDAO();
        favoritesDAO.setFavoriteStations(context, listOfFavorite);
    }

    public void setFavoriteStation(Context context, Station favorite) {
        favoritesDAO = new FavoritesDAO();
        // Changes the caller's own Station object, not a copy. A station showing distance 1200
        // before the call reads 0 afterwards, including in any list the caller still holds.
        favorite.setDistance(0);
        favoritesDAO.setFavoriteStation(context, favorite);
    }

    public void removeFavoriteStation(Context context, Station favorite) {
        favoritesDAO = new FavoritesDAO();
        favoritesDAO.removeFavoriteStation(context, favorite);
    }

    public boolean existsFavorite(Context context, Station favorite) {
        favoritesDAO = new FavoritesDAO();
        return favoritesDAO.existsFavorite(context, favorite);
    }

    /**
     * Passed through unchanged; unlike setFavoriteStation, the distance is not reset here.
     */
    public void updateFavoriteStation(Context context, Station favorite) {
        favoritesDAO = new FavoritesDAO();
        favoritesDAO.updateFavoriteStation(context, favorite);
    }
}
