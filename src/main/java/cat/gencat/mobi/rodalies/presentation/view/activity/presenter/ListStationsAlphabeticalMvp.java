/*
 * Contract between a presenter that loads every station in alphabetical order and a view that
 * displays that list or shows an error.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter;

import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public interface ListStationsAlphabeticalMvp {

    interface Presenter {
        void loadStationsAlphabetical();

        void dettachView();
    }

    interface View {
        void getDataAlphabetical(List<Station> listStations);

        void showError();
    }

}
