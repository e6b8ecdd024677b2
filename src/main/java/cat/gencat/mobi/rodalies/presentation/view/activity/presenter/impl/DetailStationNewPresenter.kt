/*
 * Fetches real-time departures for a station through an injected interactor and mapper, and
 * manages the station's favorite state through favoritesBO. The interactor runs on the executor,
 * and its result is cached and posted on the default EventBus. onDataLoaded then picks the error,
 * empty or data view on the main thread. showAllItems toggles between a limited and a full list
 * and redraws the cached departures without a new request.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.mapper.DeparturesMapper
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.realtime.GetDeparturesRealTimeEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.mobi.rodalies.utils.InternetUtils
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor
import cat.gencat.rodalies.domain.model.departures.DeparturesDTO
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.repository.base.BaseListener

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailStationNewPresenter @Inject constructor(var view: DetailStationNewMvp.View) : BasePresenter(), DetailStationNewMvp.Presenter {
    var eventBus: EventBus?
    private var departures: DeparturesRealTime? = null
    /**
     * Starts true, so the first display is limited; onDataLoaded and showAllItems both pass the
     * current value.
     */
    private var limited : Boolean = true
    /**
     * Field-injected; it must be set before loadDeparturesByStation runs, or the lateinit access
     * throws.
     */
    @Inject
    lateinit var departuresInteractor: DeparturesInteractor
    @Inject
    lateinit var departuresMapper: DeparturesMapper

    init {
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
    }

    override fun setFavorite(station: Station) {
        FrontControllerRodalies.getInstance().favoritesBO.setFavoriteStation(view.contextView, station)
    }

    override fun deleteFavorite(station: Station) {
        FrontControllerRodalies.getInstance().favoritesBO.removeFavoriteStation(view.contextView, station)
    }

    /**
     * A null station returns false without querying favoritesBO.
     */
    override fun existsFavoriteStation(station: Station?): Boolean {
        return if (station == null) {
            false
        } else FrontControllerRodalies.getInstance().favoritesBO.existsFavorite(view.contextView, station)
    }

    override fun getStationById(idStation: String): Station? {
        return FrontControllerRodalies.getInstance().stationsBO.getStationById(view.contextView, idStation)
    }

    override fun loadDeparturesByStation(idStation: String) {
        // When offline, no request is made and the no-internet error is shown at once.
        if (InternetUtils.hasInternet(view.contextView)) {
            executor?.execute {
                departuresInteractor.invoke(object : BaseListener<DeparturesDTO> {
                    override fun onData(data: DeparturesDTO) {
                        if (null != data){
                            // The mapped result is cached so that showAllItems can redisplay it
                            // later.
                            departures = departuresMapper.convert(data)
                            departures!!.stationId = idStation
                            eventBus?.post(GetDeparturesRealTimeEvent(departures!!))
                        }else view?.showEmptyView()
                    }

                    override fun onError(error: ErrorRodaliesDto) {
                        // An empty DeparturesRealTime flagged CODE_SERVER_ERROR replaces the
                        // cache, so onDataLoaded shows the error view; a later showAllItems would
                        // pass this object to getData.
                        departures = DeparturesRealTime()
                        departures?.errorTypeEnum = ErrorTypeEnum.CODE_SERVER_ERROR
                        eventBus?.post(GetDeparturesRealTimeEvent(departures!!))
                    }
                }, idStation)
            }
        }else{
            view?.showErrorView(ErrorTypeEnum. CODE_NO_INTERNET)
        }
    }

    override fun showAllItems(){
        // Each call flips the flag: true becomes false and shows all items, and a second call
        // limits the list again. The flag flips even when nothing is cached.
        limited = !limited
        departures?.let { view?.getData(it,limited) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataLoaded(event: GetDeparturesRealTimeEvent) {
        if (isViewAttached){
            // Checks run in order: a server error first, then an empty train list, and only then
            // the data.
            if(event.departures.errorTypeEnum == ErrorTypeEnum.CODE_SERVER_ERROR){
                view?.showErrorView(ErrorTypeEnum.CODE_SERVER_ERROR)
            }else if (event.departures.trains.isEmpty()){
                view?.showEmptyView()
            }else view?.getData(event.departures, limited)
        }
    }

    /**
     * Only unregisters from the bus; view keeps its reference.
     */
    override fun dettachView() {
        eventBus?.unregister(this)
    }

    /**
     * Because view has a non-null type, this is always true.
     */
    private val isViewAttached: Boolean
        get() = view != null
}
