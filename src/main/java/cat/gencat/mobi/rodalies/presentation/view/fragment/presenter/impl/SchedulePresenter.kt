/*
 * Loads the trains between two stations for one day and narrows that timetable by time of day.
 * loadData stores its request in fields, then runs the timetable interactor on the executor
 * inherited from BasePresenter. The interactor's listener maps the result and posts a
 * GetHorarisEvent on the default EventBus. onHorariLoaded receives that event on the main thread
 * and picks the view method to call. The listener and the subscriber both read the fields that
 * loadData sets, so loadData must run first, and detachView undoes the bus registration made at
 * construction.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import cat.gencat.mobi.rodalies.domain.model.Horari
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.mapper.TimetablesMapper
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HorariMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetHorarisEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.mobi.rodalies.utils.InternetUtils
import cat.gencat.rodalies.domain.interactor.timetables.GetTimetablesInteractor
import cat.gencat.rodalies.domain.model.error.ErrorRodaliesDto
import cat.gencat.rodalies.domain.model.timetables.TimetableDto
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto
import cat.gencat.rodalies.domain.repository.base.BaseListener
import cat.gencat.rodalies.domain.utils.DateGrsUtils
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class SchedulePresenter @Inject constructor(
    var view: HorariMvp.View,
    private var getTimetablesInteractor: GetTimetablesInteractor,
    private val dateGrsUtils: DateGrsUtils,
    val timetablesMapper: TimetablesMapper
) : BasePresenter(), HorariMvp.Presenter {
    private var isAllSchedules = false
    var eventBus: EventBus = EventBus.getDefault()
    /**
     * Set only by loadData, so reading it earlier, as onHorariLoaded does on a success event,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var originStation: Station
    lateinit var destinationStation: Station
    var date = ""

    init {
        // EventBus throws if the same subscriber registers twice, hence the check.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
    }

    override fun loadData(
        origin: Station,
        destination: Station,
        day: String,
        isAllHoraris: Boolean,
        isDeparture: Boolean
    ) {
        this.isAllSchedules = isAllHoraris
        this.date = day
        this.originStation = origin
        this.destinationStation = destination

        // Without a connection the no-internet error goes straight to view.getData on the calling
        // thread, so it skips the bus and onHorariLoaded.
        if (InternetUtils.hasInternet(this.view.getContextView())) {

            executor.execute{
                // The interactor gets the day reformatted by dateGrsUtils, while the mapper below
                // gets the unformatted value stored in date.
                getTimetablesInteractor.invoke(
                    origin.id,
                    destination.id,
                    dateGrsUtils.reformatDateToEnglishVersion(day),
                    object : BaseListener<TimetableDto> {
                        override fun onData(result: TimetableDto) {
                            // The mapper reads the presenter fields, not the loadData arguments,
                            // so a loadData call made before this callback fires changes the
                            // stations and date used here.
                            val horari = timetablesMapper.convert(
                                this@SchedulePresenter.originStation,
                                this@SchedulePresenter.destinationStation,
                                this@SchedulePresenter.date,
                                result
                            )
                            // A null mapping posts nothing, so the view gets no callback for that
                            // request.
                            if (horari != null) {
                                eventBus.post(
                                    GetHorarisEvent(
                                        horari,
                                        origin,
                                        isDeparture
                                    )
                                )
                            }
                        }

                        override fun onError(error: ErrorRodaliesDto) {
                            val horari = Horari()
                            // Every failure is reported as a server error, whatever the error
                            // object holds.
                            horari.errorTypeEnum = ErrorTypeEnum.CODE_SERVER_ERROR
                            eventBus.post(
                                GetHorarisEvent(
                                    horari,
                                    this@SchedulePresenter.originStation,
                                    isDeparture
                                )
                            )
                        }
                    })
            }
        }
        else {
            val horari = Horari()
            horari.errorTypeEnum = ErrorTypeEnum.CODE_NO_INTERNET
            view.getData(
                GetHorarisEvent(
                    horari, originStation, isDeparture
                )
            )
        }
    }

    /**
     * For a departure filter, rows departing at or after time stay in list order. Otherwise a row
     * stays only if it both departs and arrives at or before time, and the list is then reversed.
     * For example, with rows at 08:00, 09:00 and 10:00 and time 09:30, a non-departure filter that
     * also passes on arrival returns 09:00 and then 08:00.
     */
    override fun filterByTime(schedule:Horari, time: String, isDeparture: Boolean){
        if (time.isEmpty()) {
            view.onSchedulesFilteredByTime(schedule)
            return
        }

        val rows = ArrayList<ItemDto>()
        for (itemDto in schedule.resultList) {
            if (isDeparture) {
                // keep trains departing now or later
                if (!DateUtilsRodalies.getInstance().isTimeNowOrInFuture(itemDto.departsAtOrigin, time)) {
                    continue
                }
            } else {
                //depart and arrives in past
                if (!DateUtilsRodalies.getInstance().isTimeNowOrInPast(itemDto.arrivesAtDestination, time) ||
                    !DateUtilsRodalies.getInstance().isTimeNowOrInPast(itemDto.departsAtOrigin, time)) {
                    continue
                }
            }
            rows.add(itemDto)
        }

        if (!isDeparture) {
            rows.reverse()
        }
        // The Horari passed in is changed in place, and the same object is handed back to the
        // view.
        schedule.resultList = rows
        view.onSchedulesFilteredByTime(schedule)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHorariLoaded(schedulesEvent: GetHorarisEvent) {
        if (schedulesEvent.horari.errorTypeEnum == ErrorTypeEnum.CODE_NO_ERROR &&
            schedulesEvent.horari.resultList != null) {

            if (isViewAttached()) {
                // A success event whose origin differs from the current originStation is dropped
                // and produces no view callback.
                if (schedulesEvent.originStation.id.contentEquals(originStation.id)) {
                    if (schedulesEvent.horari.resultList.isEmpty()){
                        view.showError()
                    } else {
                        view.getData(schedulesEvent)
                    }
                }
            }
        } else if (schedulesEvent.horari.errorTypeEnum == ErrorTypeEnum.CODE_SERVER_ERROR) {
            view.showServerError()
        }
        else {
            // This also covers CODE_NO_ERROR with a null result list.
            view.showError()
        }
    }

    private fun isViewAttached(): Boolean {
        return view != null
    }

    override fun detachView() {
        // Registration happens only in init, so after this call this instance receives no more
        // events.
        eventBus.unregister(this)
    }
}
