/*
 * Loads the stations of a line off the main thread and hands them to the view through the default
 * event bus. The constructor registers with the bus, loadDetailLine posts a GetDetailLineEvent
 * from the executor, onDetailLineLoaded receives it on the main thread, and dettachView
 * unregisters and drops the view so later events are ignored.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailLineMvp;
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events.GetDetailLineEvent;
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DetailLinePresenter extends BasePresenter implements DetailLineMvp.Presenter {

    private final EventBus eventBus = EventBus.getDefault();

    private DetailLineMvp.View view;

    public DetailLinePresenter(Context context, DetailLineMvp.View detailLineView) {
        eventBus.register(this);
        view = detailLineView;
    }

    @Override
    public void loadDetailLine(Line line) {
        // A null line reports an error immediately on the calling thread instead of posting any
        // event.
        if (line == null)
            view.showError();
        else
            getExecutor().execute(() -> EventBus.getDefault().post(new GetDetailLineEvent(line.getStations())));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDetailLineLoaded(GetDetailLineEvent event) {
        if (isViewAttached()) {
            view.getData(event.getStations());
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
