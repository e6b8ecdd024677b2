/*
 * Fetches all stations in alphabetical order on a background executor and shows them, or an error,
 * on the main thread. The constructor registers with the default event bus and keeps the view and
 * context; loadStationsAlphabetical posts a GetAlphabeticalStationEvent built from the station
 * business object's result, onStationsLoaded hands it to the view, and dettachView unregisters and
 * clears the view.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.ListStationsAlphabeticalMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events.GetAlphabeticalStationEvent;
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ListStationsAlphabeticalPresenter extends BasePresenter implements ListStationsAlphabeticalMvp.Presenter {

    private final EventBus eventBus = EventBus.getDefault();

    private ListStationsAlphabeticalMvp.View view;

    /**
     * Kept for the whole presenter lifetime because the station lookup needs it on every load.
     */
    private final Context context;

    public ListStationsAlphabeticalPresenter(final Context context, ListStationsAlphabeticalMvp.View view) {
        eventBus.register(this);
        this.view = view;
        this.context = context;
    }

    @Override
    public void loadStationsAlphabetical() {
        getExecutor().execute(() -> EventBus.getDefault().post(new GetAlphabeticalStationEvent(FrontControllerRodalies.getInstance().getStationsBO().getAllStationsAlphabetical(context))));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStationsLoaded(GetAlphabeticalStationEvent event) {
        if (isViewAttached()) {
            // Null and empty results are both treated as failures, so the view only ever receives
            // a non-empty list.
            if (event.getStations() != null && event.getStations().size() != 0) {
                view.getDataAlphabetical(event.getStations());
            } else
                view.showError();
        }
    }

    @Override
    public void dettachView() {
        eventBus.unregister(this);
        view = null;
    }

    private boolean isViewAttached() {
        return view != null;
    }


}
