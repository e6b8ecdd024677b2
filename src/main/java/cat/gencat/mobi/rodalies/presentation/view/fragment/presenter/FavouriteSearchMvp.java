/*
 * Contract between a favourite-search screen and its presenter: the presenter loads favourite
 * searches, and the view receives the list or an error.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter;

import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch;

import java.util.List;

public interface FavouriteSearchMvp {

    interface View {

        void getData(List<FavoriteSearch> lines);

        void showError();
    }

    interface Presenter {
        void dettachView();

        void loadFavoriteSearchData();
    }
}
