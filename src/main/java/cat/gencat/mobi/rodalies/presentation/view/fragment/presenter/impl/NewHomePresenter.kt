/*
 * Presenter for the home screen. It loads five things: a count of warnings for the user's
 * subscribed lines, the saved favourite routes, the remaining departures today for one route, the
 * favourite stations, and real-time departures for one station. Each load method works off the
 * main thread through the inherited executor or executeVMScope and wraps its result in an event on
 * the default EventBus. A matching @Subscribe handler receives that event on the main thread and
 * passes it to the view. The presenter registers on the bus when it is built, and unregister must
 * be called once the screen is done with it.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import android.location.Location
import android.os.Build

import cat.gencat.mobi.rodalies.data.executor.CommandExecutor
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch
import cat.gencat.mobi.rodalies.domain.model.Horari
import cat.gencat.mobi.rodalies.domain.model.Incidencia
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.domain.model.home.SchedulesFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.StationsFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.WarningsHome
import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.StationData
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleFavoriteItem
import cat.gencat.mobi.rodalies.mapper.DeparturesMapper
import cat.gencat.mobi.rodalies.mapper.NoticesMapper
import cat.gencat.mobi.rodalies.mapper.TimetablesMapper
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils
import cat.gencat.mobi.rodalies.presentation.utils.WarningsUtils
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetDepartureHomeEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetHorarisHomeEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetFavoriteStationsEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetFavoritesSchedulesEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetWarningsHomeEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.mobi.rodalies.utils.InternetUtils
import cat.gencat.rodalies.domain.interactor.departures.DeparturesInteractor
import cat.gencat.rodalies.domain.interactor.notices.NoticesInteractor
import cat.gencat.rodalies.domain.interactor.timetables.GetTimetablesInteractor
import cat.gencat.rodalies.domain.model.departures.DeparturesDTO
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.notice.NoticesDto
import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto
import cat.gencat.rodalies.domain.repository.base.BaseListener
import cat.gencat.rodalies.domain.utils.DateGrsUtils

import java.time.LocalTime
import java.util.Calendar

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The view and the timetable and notice collaborators come in through the constructor.
 * departuresInteractor and departuresMapper are field-injected lateinit properties, so
 * loadRealTimeByStation must not run before injection has filled them, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
class NewHomePresenter @Inject constructor(
    private val view: NewHomeMvp.View,
    private val getTimetablesInteractor: GetTimetablesInteractor,
    private val dateGrsUtils: DateGrsUtils,
    private val timetablesMapper: TimetablesMapper,
    private val noticesInteractor: NoticesInteractor,
    private val noticeMapper: NoticesMapper
) : BasePresenter(), NewHomeMvp.Presenter {
    @Inject
    lateinit var departuresInteractor: DeparturesInteractor

    @Inject
    lateinit var departuresMapper: DeparturesMapper
    /**
     * This is the process-wide default bus, so any other code that posts the same event types also
     * reaches this presenter's handlers.
     */
    private var eventBus: EventBus? = null
    private var warningsUtils: WarningsUtils? = null

    /**
     * Registration happens during construction, so the handlers below are live as soon as the
     * presenter exists. EventBus rejects a second registration of the same instance, and this
     * block is the only one that registers it.
     */
    init {
        eventBus = EventBus.getDefault()
        if (eventBus != null) {
            eventBus!!.register(this)
        }
        warningsUtils = WarningsUtils()
    }

    /**
     * If no executor is set, nothing is posted, and the view gets neither onFinishWarnings nor
     * onFinishWarningsError.
     */
    override fun loadWarnings() {
        val executor: CommandExecutor? = this.executor

        if (executor != null) {
            executor.execute(Runnable {
                noticesInteractor.invoke(object : BaseListener<NoticesDto> {
                    override fun onData(dto: NoticesDto) {
                        if (dto != null) {
                            // The mapped incident is sent to the view only through the bus, and
                            // the view receives it in onWarningsLoaded on the main thread.
                            val inci: Incidencia = noticeMapper.convert(dto)
                            if (eventBus != null) {
                                eventBus!!.post(
                                    GetWarningsHomeEvent(
                                        WarningsHome(
                                            0,
                                            inci
                                        ), 1
                                    )
                                )
                            }
                        }
                    }

                    // Failures are posted as a home warnings event with no incident list, so
                    // onWarningsLoaded reports them to the view as an error.
                    override fun onError(code: ErrorRodaliesDto) {
                        val incidencia = Incidencia()
                        incidencia.setRodaliesError(ErrorTypeEnum.CODE_SERVER_ERROR)
                        // This calls EventBus.getDefault() directly rather than the field, but it
                        // is the same default bus the presenter registered on, so the error still
                        // arrives in onWarningsLoaded.
                        EventBus.getDefault().post(GetWarningsHomeEvent(WarningsHome(0, incidencia), 1))
                    }
                })

            })
        }


    }

    /**
     * The count is worked out here on the main thread. The incident list is compared with the line
     * configurations the user has enabled for notifications, and only matching warnings are
     * counted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWarningsLoaded(getWarningsHomeEvent: GetWarningsHomeEvent) {
        if (isViewAttached()) {
            if (getWarningsHomeEvent.warningsHome.incidencia != null && getWarningsHomeEvent.warningsHome.incidencia.incidencies != null) {

                val notifications: List<LineConfiguration> =
                    FrontControllerRodalies.getInstance().getConfigurationBO()
                        .getNotifications(view.getContextView())
                // This value stays null only when no count could be computed, and that case
                // reaches the view as an error rather than as zero.
                var numberWarnings: Int? = null

                if (warningsUtils != null) {
                    numberWarnings = warningsUtils!!.getNumberWarningsBySubscription(
                        notifications,
                        getWarningsHomeEvent.warningsHome.incidencia.incidencies
                    )

                }
                if (numberWarnings != null) {
                    view.onFinishWarnings(numberWarnings)
                } else {
                    view.onFinishWarningsError()
                }
            } else {
                view.onFinishWarningsError()
            }
        }
    }

    /**
     * Favourites are read from local storage on the executor thread. The list!! below requires
     * getAllFavorites to return a non-null list. An empty list is still posted and becomes an
     * empty result in onSchedulesFavoritesLoaded.
     */
    override fun loadSchedulesFavorites() {
        val executor: CommandExecutor? = this.executor

        if (executor != null) {
            executor.execute(Runnable {
                val list: List<FavoriteSearch>? =
                    FrontControllerRodalies.getInstance().getFavoritesBO()
                        .getAllFavorites(view.getContextView())

                if (eventBus != null) {
                    eventBus!!.post(
                        GetFavoritesSchedulesEvent(
                            SchedulesFavoritesHome(
                                0, list!!
                            ), 1
                        )
                    )
                }
            })
        }


    }

    /**
     * A null or empty favourites list still calls onFinishSchedulesFavorites, with a new empty
     * list, so the view always gets a callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchedulesFavoritesLoaded(getFavoritesSchedulesEvent: GetFavoritesSchedulesEvent) {
        if (isViewAttached()) {
            if (getFavoritesSchedulesEvent.schedulesHome.liststations != null && getFavoritesSchedulesEvent.schedulesHome.liststations.isNotEmpty()) {
                val list: List<ScheduleFavoriteItem> =
                    mapperSchedules(getFavoritesSchedulesEvent.schedulesHome.liststations)

                view.onFinishSchedulesFavorites(list)
            } else {
                view.onFinishSchedulesFavorites(ArrayList<ScheduleFavoriteItem>())
            }
        }
    }

    /**
     * Each FavoriteSearch becomes a ScheduleFavoriteItem with the same origin and destination ids
     * and names. The last argument is true only at index 0, so three favourites give true, false,
     * false. A null entry throws at the !! below.
     */
    private fun mapperSchedules(listSchedules: List<FavoriteSearch?>): List<ScheduleFavoriteItem> {
        val schedules: MutableList<ScheduleFavoriteItem> = ArrayList<ScheduleFavoriteItem>()

        for (i in listSchedules.indices) {
            val schedule: FavoriteSearch? = listSchedules[i]

            val idStationOrigin = schedule!!.originIDStation
            val nameStationOrigin = schedule.originNameStation
            val idStationDestination = schedule.destinationIDStation
            val nameStationDestination = schedule.destinationNameStation

            schedules.add(
                ScheduleFavoriteItem(
                    idStationOrigin,
                    nameStationOrigin,
                    idStationDestination,
                    nameStationDestination,
                    i == 0
                )
            )
        }
        return schedules
    }

    /**
     * On the executor thread this reads today's date, and with a context and a connection it
     * requests today's timetable for the item's origin and destination. Every outcome stores a
     * Horari on the passed item and posts that same item. Success, server error and no connection
     * therefore all come back to the view through onFinishLoadSchedule as the object it passed in.
     */
    override fun loadSchedule(item: ScheduleFavoriteItem) {
        val executor: CommandExecutor? = this.executor

        if (executor != null) {
            executor.execute(Runnable {
                val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                // The formatted date must not be null. It is force-unwrapped for the request, and
                // the mapper also gets it in its original format while the request gets the
                // reformatted one.
                val dayMonthYearFormatted: String? =
                    DateUtilsRodalies.getInstance().getDayMonthYearFormatted()

                val stationOrigin: Station?
                val stationDestination: Station?

                if (view.getContextView() != null && InternetUtils.hasInternet(view.getContextView()!!)) {
                    // Both stations are looked up before the request, because the mapper needs the
                    // full Station objects. The !! in onData means an id the stations store cannot
                    // resolve throws inside the callback.
                    stationOrigin =
                        FrontControllerRodalies.getInstance().getStationsBO()
                            .getStationById(view.getContextView(), item.idStationOrigin)
                    stationDestination =
                        FrontControllerRodalies.getInstance().getStationsBO()
                            .getStationById(
                                view.getContextView(),
                                item.idStationDestination
                            )

                    getTimetablesInteractor.invoke(
                        item.idStationOrigin,
                        item.idStationDestination,
                        dateGrsUtils.reformatDateToEnglishVersion(dayMonthYearFormatted!!),
                        object : BaseListener<TimetableDto> {
                            override fun onData(dto: TimetableDto) {
                                val resultSchedule: Horari? = timetablesMapper.convert(
                                    stationOrigin!!,
                                    stationDestination!!,
                                    dayMonthYearFormatted,
                                    dto
                                )
                                // If the mapper returns null, no event is posted and the view is
                                // not called back for this item.
                                if (resultSchedule != null) {
                                    item.horari = filterSchedule(resultSchedule)

                                    if (eventBus != null) {
                                        eventBus!!.post(GetHorarisHomeEvent(item))
                                    }
                                }
                            }

                            override fun onError(code: ErrorRodaliesDto) {
                                val horari = Horari()
                                horari.setErrorTypeEnum(ErrorTypeEnum.CODE_SERVER_ERROR)
                                item.horari = horari

                                if (eventBus != null) {
                                    eventBus!!.post(GetHorarisHomeEvent(item))
                                }
                            }
                        })
                } else {
                    // With no context or no connection, no request is made. The item gets a Horari
                    // that carries only the no-internet error type.
                    val horari = Horari()
                    horari.setErrorTypeEnum(ErrorTypeEnum.CODE_NO_INTERNET)
                    item.horari = horari

                    if (eventBus != null) {
                        eventBus!!.post(GetHorarisHomeEvent(item))
                    }
                }
            })
        }

    }

    // Keeps only the departures that are still to come
    internal fun filterSchedule(horari: Horari?): Horari? {
        // A null Horari or a null result list is returned unchanged. Otherwise the same Horari is
        // changed in place and returned.
        if (horari != null && horari.resultList != null) {
            val filterList = java.util.ArrayList<ItemDto?>()
            horari.resultList.forEach {

                // From API 26, departsAtOrigin is parsed as an ISO local time such as "10:05", and
                // isAfter is strict. At 10:00, departures at 09:50, 10:00 and 10:05 leave only
                // 10:05. Only the time of day is compared, so a 00:10 departure checked at 23:50
                // is dropped. Older versions rely on DateUtilsRodalies to do the same comparison.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val datetime = LocalTime.parse(it!!.departsAtOrigin)

                    if (datetime.isAfter(LocalTime.now())) {
                        filterList.add(it)
                    }
                } else {
                    if (!DateUtilsRodalies.getInstance()
                            .isHourLessThanNow(it!!.departsAtOrigin)
                    ) {
                        filterList.add(it)
                    }
                }

            }
            // The filtered list replaces the original. Callers that keep a reference to the same
            // Horari see only the departures that are still to come.
            horari.resultList = filterList
        }
        return horari
    }

    /**
     * The item already holds its Horari or its error type, so the handler only forwards it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onScheduleLoaded(getHorarisHomeEvent: GetHorarisHomeEvent) {
        if (isViewAttached()) {
            view.onFinishLoadSchedule(getHorarisHomeEvent.scheduleItem)
        }
    }


    /**
     * This runs inside executeVMScope from BasePresenter instead of the executor. Without a
     * location the favourite stations are sorted alphabetically. With a location they are sorted
     * by distance from it, and the first entry then becomes the one shown open in
     * onFavoriteStationsLoaded.
     */
    override fun loadFavoriteStations(location: Location?) {
        executeVMScope {
            val list: List<Station>? =
                FrontControllerRodalies.getInstance().getFavoritesBO()
                    .getAllFavoritesStations(view.getContextView())
            // The null start value is replaced at once by the sorted result just below.
            var listdefinitive: List<Station>? = null

            listdefinitive = if (location == null) {
                StationUtils.getInstance().orderListAlpahabetical(list)
            } else {
                StationUtils.getInstance().orderByDistance(list, location)
            }

            if (eventBus != null) {
                eventBus!!.post(
                    GetFavoriteStationsEvent(
                        StationsFavoritesHome(
                            2, listdefinitive
                        ), 1
                    )
                )
            }
        }

    }

    /**
     * A null station list reaches the view as an empty list, so the view is always called back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoriteStationsLoaded(getFavoritesStationsEvent: GetFavoriteStationsEvent) {
        if (isViewAttached()) {
            if (getFavoritesStationsEvent.homeFavoriteStations.liststations == null) {
                view.onFinishFavoriteStations(ArrayList<StationData>())
            } else {
                val list: MutableList<StationData> =
                    mapperToStationData(getFavoritesStationsEvent.homeFavoriteStations.liststations!!)

                view.onFinishFavoriteStations(list)
            }


        }
    }

    /**
     * Each Station is wrapped in a StationData in the same order. Only the first gets isOpen =
     * true, so for stations sorted by distance A, B, C, only A is open.
     */
    private fun mapperToStationData(listStations: kotlin.collections.List<Station>): MutableList<StationData> {
        val stationsData: MutableList<StationData> = ArrayList()

        for (i in listStations.indices) {
            val stationData = StationData(listStations[i])
            if (i == 0) {
                stationData.isOpen = true
            } else {
                stationData.isOpen = false
            }

            stationsData.add(stationData)
        }
        return stationsData
    }

    /**
     * The departures request is made for the station's id on the executor thread. The result or
     * the error is written into the stationData the caller passed, and that same object is posted
     * back.
     */
    override fun loadRealTimeByStation(stationData: StationData) {
        val executor: CommandExecutor? = this.executor

        if (executor != null) {
            executor.execute(Runnable {
                // A failed request is posted as a server error, so the card stops loading.
                departuresInteractor.invoke(object : BaseListener<DeparturesDTO> {
                    override fun onData(dto: DeparturesDTO) {
                        if (dto != null) {
                            val result: DeparturesRealTime = departuresMapper.convert(dto)
                            // The station id is copied onto the result, so each result still names
                            // its own station when several stations load at once.
                            result.stationId = stationData.station.id
                            stationData.departuresRealTime = result

                            if (eventBus != null) {
                                eventBus!!.post(
                                    GetDepartureHomeEvent(stationData)
                                )
                            }
                        }
                    }

                    override fun onError(code: ErrorRodaliesDto) {
                        stationData.departuresRealTime = DeparturesRealTime(isServerError = true)
                        // The safe call skips posting only when the field is null. The error
                        // object marks isServerError and takes the place of any earlier departures
                        // on the station.
                        eventBus?.post(GetDepartureHomeEvent(stationData))
                    }
                }, stationData.station.id)
            })
        }
    }

    /**
     * The event carries the caller's StationData, now filled with departures or an error.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataLoaded(event: GetDepartureHomeEvent) {
        if (isViewAttached()) {
            view.onFinishRealTimeDeparturesByStation(event.stationData)
        }
    }

    /**
     * view is a non-null constructor property, so this returns true on every call. Handlers stop
     * reaching the view only after unregister has run.
     */
    private fun isViewAttached(): Boolean {
        return view != null
    }

    /**
     * After this, results from background work that is still running are no longer delivered to
     * this presenter. Only init registers it, so an unregistered instance stays off the bus for
     * good.
     */
    override fun unregister() {
        if (eventBus != null) {
            eventBus!!.unregister(this)
        }
    }
}
