/*
 * Fetches real-time departures for one station on the inherited executor and hands them to the
 * view through the default EventBus. The presenter registers itself on the bus when built, so the
 * posted GetDeparturesRealTimeEvent returns to onDataLoaded on the main thread. dettachView
 * unregisters it and drops the view.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import android.content.Context

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.DeparturesRealTimeMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.realtime.GetDeparturesRealTimeEvent
import cat.gencat.mobi.rodalies.presentation.view.general.GeneralPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DeparturesRealTimePresenter(var context: Context, var view: DeparturesRealTimeMvp.View?)
    : GeneralPresenter(), DeparturesRealTimeMvp.Presenter {

    var eventBus: EventBus? = null

    init {
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
    }

    override fun loadDeparturesByStation(idStation: String) {
        executor.execute {
            val list = FrontControllerRodalies.getInstance().realTimeBO.getDeparturesByStation(context, idStation)
            eventBus?.post(GetDeparturesRealTimeEvent(list))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataLoaded(event: GetDeparturesRealTimeEvent) {
        // After dettachView the view is null, so a result that arrives late is dropped here.
        if (isViewAttached) {
            view?.getData(event.departures)
        }
    }

    override fun dettachView() {
        eventBus?.unregister(this)
        view = null
    }

    private val isViewAttached: Boolean
        get() = view != null
}
