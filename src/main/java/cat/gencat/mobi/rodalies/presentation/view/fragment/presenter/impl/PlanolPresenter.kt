/*
 * Loads Planol data on a background executor and delivers it to the view through the default
 * EventBus. loadPlanolData posts a GetPlanolsEvent with the mapped planols on success, or with an
 * empty list and the error on failure. onPlanolsLoaded receives the event on the main thread.
 * Because the presenter registers itself when it is constructed, dettachView must be called to
 * unregister it and drop the view.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import cat.gencat.mobi.rodalies.mapper.MapsMapper
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.PlanolMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetPlanolsEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.rodalies.domain.interactor.maps.MapsInteractor
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.maps.MapDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PlanolPresenter @Inject constructor(private var view: PlanolMvp.View?) : BasePresenter(), PlanolMvp.Presenter {

    @Inject
    lateinit var mapsInteractor: MapsInteractor

    @Inject
    lateinit var mapsMapper: MapsMapper

    private val eventBus: EventBus = EventBus.getDefault()

    init {
        eventBus.register(this)
    }

    private fun isViewAttached(): Boolean {
        return view != null
    }

    override fun loadPlanolData() {
        executor!!.execute {
            mapsInteractor.invoke(object : BaseListener<MapDto> {
                override fun onData(mapDto: MapDto) {
                    val planols = mapsMapper.convert(mapDto!!).planols
                    // Every registered subscriber of GetPlanolsEvent on the default bus receives
                    // this event, not only this presenter.
                    eventBus.post(GetPlanolsEvent(planols!!))
                }

                override fun onError(error: ErrorRodaliesDto) {
                    eventBus.post(GetPlanolsEvent(listOf(), error))
                }
            })
        }
    }

    /**
     * MAIN mode runs this on the Android main thread, so calling the view is allowed even though
     * the event was posted from the executor.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    fun onPlanolsLoaded(planolsEvent: GetPlanolsEvent){
        if(isViewAttached()){
            // An error takes precedence, and the return skips getData; a code of 1 picks
            // showNoConnectionError.
            planolsEvent.error?.let {
                // error code 1 means there is no connection
                if(it.code == 1){
                    view!!.showNoConnectionError()
                }else{
                    view!!.showError()
                }

                return
            }


            view!!.getData(planolsEvent.planols)
        }
    }

    /**
     * Once unregistered, events from a load still in progress no longer reach this presenter.
     */
    override fun dettachView() {
        eventBus.unregister(this)
        view = null
    }


}
