/*
 * Contract between a lines screen and its presenter: the presenter loads lines, and the view
 * receives the list or an error.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter;

import cat.gencat.mobi.rodalies.domain.model.Line;

import java.util.List;

public interface LineMvp {

    interface View {

        void getData(List<Line> lines);

        void showError();
    }

    interface Presenter {
        void dettachView();

        void loadLineData();
    }
}
