/*
 * Loads every line off the main thread and hands the result to a LineMvp.View through the default
 * EventBus. loadLineData runs the lookup on BasePresenter's executor and posts a GetLinesEvent;
 * onLinesLoaded takes it on the main thread and forwards the list only while a view is attached.
 * After dettachView, nothing more is delivered.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl;

import android.content.Context;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Line;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.LineMvp;
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetLinesEvent;
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinePresenter extends BasePresenter implements LineMvp.Presenter {

    private final Context context;
    private LineMvp.View view;
    private final EventBus eventBus = EventBus.getDefault();

    public LinePresenter(Context context, LineMvp.View view) {
        eventBus.register(this);
        this.context = context;
        this.view = view;
    }

    @Override
    public void loadLineData() {
        getExecutor().execute(() -> {
            List<Line> lines = FrontControllerRodalies.getInstance().getLinesBO().getAllLinesArrayApplication(context);
            eventBus.post(new GetLinesEvent(lines));
        });
    }

    /**
     * MAIN thread mode lets the view be touched here even though the event was posted from the
     * executor's background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLinesLoaded(GetLinesEvent event) {
        if (isViewAttached()) {
            view.getData(event.getLines());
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
