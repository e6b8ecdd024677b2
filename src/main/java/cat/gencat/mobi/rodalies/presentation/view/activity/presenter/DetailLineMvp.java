/*
 * Contract pairing a presenter that loads a line's stations with a view that receives the station
 * list or an error signal.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter;

import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.domain.model.Station;

import java.util.List;

public interface DetailLineMvp {

    interface Presenter {
        void loadDetailLine(Line line);

        void dettachView();
    }

    interface View {
        void getData(List<Station> stations);

        void showError();
    }

}
