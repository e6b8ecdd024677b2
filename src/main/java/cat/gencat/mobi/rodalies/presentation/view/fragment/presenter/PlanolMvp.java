/*
 * Contract between a maps screen and its presenter: the view receives the map list, a general
 * error, or a separate no-connection error.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter;

import cat.gencat.mobi.rodalies.domain.model.Planol;

import java.util.List;

public interface PlanolMvp {

    interface View {
        void getData(List<Planol> planolList);

        void showError();

        void showNoConnectionError();
    }

    interface Presenter {

        void dettachView();

        void loadPlanolData();
    }
}
