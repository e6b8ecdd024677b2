/*
 * Message object that carries a list of favourite searches; the list reference is final, set once
 * by the constructor and returned unchanged by its getter.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events;

import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;

import java.util.List;

public class GetFavouriteSearchEvent {

    private final List<FavoriteSearch> favourites;

    public GetFavouriteSearchEvent(List<FavoriteSearch> favourites) {
        this.favourites = favourites;
    }

    public List<FavoriteSearch> getFavourites() {
        return this.favourites;
    }
}
