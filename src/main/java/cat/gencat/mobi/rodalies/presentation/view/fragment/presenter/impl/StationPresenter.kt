/*
 * Builds the ordered station list for a journey detail screen and loads the full station list
 * either alphabetically or by distance from a location. Lookups run on the inherited executor.
 * Results return either through the default EventBus, whose MAIN-mode subscribers run on the UI
 * thread, or through a main-looper Handler. The presenter registers itself on the bus when it is
 * built, and dettachView must be called to unregister it and drop the view. For an ItemDto
 * journey, the worker posts the raw station list, and onStationsLoaded then marks the first and
 * last stations and pairs each station with its times and accessibility before handing the list to
 * the view.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.ItemHorari
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.StationTransbordament
import cat.gencat.mobi.rodalies.presentation.utils.HorarisUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.DistanceEnum
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailStation
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.StationPositionEnum
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.StationMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.stations.GetAllStationsAlphabeticalEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.stations.GetAllStationsOrderDistanceEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.stations.GetStationsItemDtoEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class StationPresenter(private val context: Context, private var view: StationMvp.View?) : BasePresenter(), StationMvp.Presenter {

    /**
     * The default bus is shared, so every registered StationPresenter receives each posted event
     * of its subscribed types, not only the events it posted itself.
     */
    private val eventBus: EventBus = EventBus.getDefault()

    private var itemHorari: ItemDto? = null
    private var transfers: List<StationTransbordament>? = null

    init {
        eventBus.register(this)
    }

    /**
     * The result is at least two stations: the origin, then any stations from addListStations,
     * then the destination. For example, steps [A, B, C] give origin, B, C, destination. The
     * origin takes the first step's line and the destination takes the last step's line.
     */
    override fun loadData(item: ItemDto, origin: String, destination: String) {


        itemHorari = item


        // Runs off the main thread; the result comes back through the bus to onStationsLoaded.
        executor.execute(Runnable {
            val stations = arrayListOf<Station>()

            // Add origin station
            val stationOrigin: Station = FrontControllerRodalies.getInstance().stationsBO.getStationById(
                view?.getContextView(), origin
            )
            // The line id is overwritten only when the step has one, so otherwise the station
            // keeps the lineId returned by getStationById.
            if (item.steps?.firstOrNull()?.line?.id != null) {
                stationOrigin.lineId = item.steps!!.first().line!!.id
            }
            stations.add(stationOrigin)

            // Add intermediate stations
            val intermediateStations = addListStations(item)
            if (intermediateStations.isNotEmpty()) {
                stations.addAll(intermediateStations)
            }

            // Add destination station
            val stationDestination: Station = FrontControllerRodalies.getInstance().stationsBO.getStationById(
                view?.getContextView(), destination
            )
            if (item.steps?.lastOrNull()?.line?.id != null) {
                stationDestination.lineId = item.steps!!.last()!!.line!!.id
            }
            stations.add(stationDestination)

            // This is posted from the worker thread, and ThreadMode.MAIN delivers it to
            // onStationsLoaded on the UI thread.
            eventBus.post(GetStationsItemDtoEvent(stations, item))
        })
    }

    /**
     * Older schedule detail pages: the origin, each change-of-train station and the destination of
     * the item, each with the line taken from there (the destination keeps the last line). The
     * list reaches the view on the main thread.
     */
    override fun loadData(itemHorari: ItemHorari, idOrigin: String, idDestination: String) {
        executor.execute(Runnable {
            val stationsBO = FrontControllerRodalies.getInstance().stationsBO
            val stations = arrayListOf<Station>()
            // lineId carries forward through the transfers, so the destination receives the line
            // of the last transfer, or linia when there is no transfer.
            var lineId: String? = itemHorari.linia
            val stationOrigin: Station = stationsBO.getStationById(context, idOrigin)
            stationOrigin.lineId = lineId
            stations.add(stationOrigin)
            if (itemHorari.isTransbordament) {
                // Only the first route is read, so recorreguts must hold at least one entry
                // whenever isTransbordament is true.
                for (transfer in itemHorari.recorreguts[0].itemsSimple) {
                    val stationTransfer: Station = stationsBO.getStationById(context, transfer.codi)
                    lineId = transfer.linea
                    stationTransfer.lineId = lineId
                    stations.add(stationTransfer)
                }
            }
            val stationDestination: Station = stationsBO.getStationById(context, idDestination)
            stationDestination.lineId = lineId
            stations.add(stationDestination)
            // This path bypasses the bus and isViewAttached, and the safe call alone skips
            // delivery if the view was detached meanwhile.
            Handler(Looper.getMainLooper()).post { view?.getDataWithItemHorari(stations, itemHorari) }
        })
    }

    /**
     * Returns the station of every step after index 0, each tagged with that step's line when
     * present. For steps [A, B, C] it returns the stations for B and C. With zero or one step it
     * returns an empty list.
     */
    private fun addListStations(item: ItemDto): Collection<Station> {
        val stations = arrayListOf<Station>()

        if (isTrainWithTransfer(item) == true) {

            item.steps?.forEachIndexed { index, element ->
                if (index > 0) {
                    val idStation = item.steps!![index].station?.id
                    val stationList: Station =
                        FrontControllerRodalies.getInstance().stationsBO.getStationById(
                            view?.getContextView(), idStation
                        )

                    if (item.steps!![index].line?.id != null) {
                        stationList.lineId = item.steps!![index].line!!.id
                    }

                    stations.add(stationList)
                }
            }

        }

        return stations
    }

    /**
     * Returns true only when steps has more than one element. A null or empty list gives false.
     */
    private fun isTrainWithTransfer(schedule: ItemDto): Boolean {
        return if (schedule.steps?.isNotEmpty() == true) {
            schedule.steps!!.size > 1
        } else {
            false
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStationsLoaded(stationsEvent: GetStationsItemDtoEvent) {
        // The view may have been detached while the worker ran, and in that case the event is
        // ignored.
        if (isViewAttached()) {
            //Setting position of origin and destination train stations
            stationsEvent.stations[0].position = StationPositionEnum.FIRST
            stationsEvent.stations[stationsEvent.stations.size - 1].position =
                StationPositionEnum.END

            //Get stations data (departure&arrival hours, accessibility and position)
            val journeyDetailEntityList = arrayListOf<JourneyDetailStation>()
            var departure = ""
            var arrival = ""
            var accessible = false
            var distanceEnum: DistanceEnum
            // The locals are reset for each station, so a station with no matching data gets an
            // empty departure, an empty arrival and false accessibility. Every entry gets
            // DistanceEnum.NONE as its transfer type.
            for (station in stationsEvent.stations) {
                departure = ""
                arrival = ""
                accessible = false
                distanceEnum = DistanceEnum.NONE;

                setDepartureArrivalAndAccessibilityInfo(
                    station,
                    departure,
                    stationsEvent,
                    accessible,
                    arrival
                ).also {
                    // The Triple is ordered (accessible, arrival, departure), so first, third and
                    // second map to the accessible, departure and arrival parameters.
                    journeyDetailEntityList.add(
                        getJourneyDetailEntity(
                            station, it.first, it.third, it.second, distanceEnum
                        )
                    )
                }

            }
            view?.getDataWithItemHorari(journeyDetailEntityList, stationsEvent.itemHorari);
        }
    }

    /**
     * Matches product by exact string comparison. A null or unrecognised product gives NONE.
     */
    private fun getDistanceInfo(product: String?): DistanceEnum {
        return when {
            product == null -> {  DistanceEnum.NONE }
            product.contentEquals("REGIONALS_EXPRESS") -> {  DistanceEnum.RE }
            product.contentEquals("REGIONALS") -> {  DistanceEnum.R }
            product.contentEquals("MEDIA DISTANCIA") -> {  DistanceEnum.MD }
            else -> {  DistanceEnum.NONE }
        }
    }

    /**
     * FIRST takes departsAtOrigin unformatted and the first step's train accessibility. END sets
     * only the arrival, so its departure and accessibility stay as passed in. Any other station
     * uses the first step whose station id matches: the departure is formatted only when present
     * and the arrival is always formatted. When no step matches, all three values stay as passed.
     */
    private fun setDepartureArrivalAndAccessibilityInfo(
        station: Station,
        departure: String?,
        stationsEvent: GetStationsItemDtoEvent,
        accessible: Boolean?,
        arrival: String?
    ): Triple<Boolean?, String?, String?> {
        var departure1 = departure
        var arrival1 = arrival
        var accessible1 = accessible
        when (station.position) {
            StationPositionEnum.FIRST -> {
                if (stationsEvent.itemHorari?.departsAtOrigin != null) {
                    departure1 = stationsEvent.itemHorari!!.departsAtOrigin
                }
                accessible1 = stationsEvent.itemHorari!!.steps?.firstOrNull()?.train?.accessible
            }
            StationPositionEnum.END -> {
                arrival1 = stationsEvent.itemHorari!!.arrivesAtDestination
            }
            else -> {
                val step = stationsEvent.itemHorari!!.steps
                    ?.firstOrNull { (it.station?.id.contentEquals(station.id)) }
                if (step != null) {
                    if (step.departsAt != null) {
                        departure1 = HorarisUtils.getInstance()
                            .getHorariCatalan(view?.getContextView(), step.departsAt!!)
                    }
                    arrival1 = HorarisUtils.getInstance()
                        .getHorariCatalan(view?.getContextView(), step.arrivesAt)
                    accessible1 = step.train?.accessible
                }
            }
        }
        return Triple(accessible1, arrival1, departure1)
    }

    private fun getJourneyDetailEntity(
        station: Station,
        accessible: Boolean?,
        departure: String?,
        arrival: String?,
        transferType: DistanceEnum
    ): JourneyDetailStation {
        // The last argument flags the destination, which is the only station with position END.
        return JourneyDetailStation(
            station.id, station.name, accessible, departure!!, arrival, station.services,
            station.position, transferType, station.lineId, station.position == StationPositionEnum.END
        )
    }

    /**
     * Keeps the first station seen for each lineId, plus the final station, and drops later
     * stations whose line was already seen. For example, lines [R1, R1, R2, R2] keep indices 0, 2
     * and 3. The copied list shares the Station objects with the input, so the marked stations are
     * renamed in the caller's list as well.
     */
    private fun getCleanedStations(stationsToBeCleaned: List<Station>): List<Station> {
        val stations: MutableList<Station> = ArrayList(stationsToBeCleaned)
        val linesIds = HashSet<String?>()
        for ((iterator, station) in stationsToBeCleaned.withIndex()) {
            // The last index is exempt from removal and does not add its line, so a journey always
            // ends at its destination.
            if (!linesIds.contains(station.lineId) || iterator == stationsToBeCleaned.size - 1) {
                if (iterator != stationsToBeCleaned.size - 1) {
                    linesIds.add(station.lineId)
                }
            } else {
                if (iterator != stationsToBeCleaned.size - 1) {
                    stations[iterator].name = "stationToRemove"
                }
            }
        }
        return stations.filter {
            it.name != "stationToRemove"
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Get all stations alphabetical
    // ---------------------------------------------------------------------------------------------
    override fun loadAllStationsAlphabetical() {

        // The sorted list goes back through the bus to onAllStationsAlphabeticalLoaded on the main
        // thread.
        executor.execute(Runnable {

            val stationsOrderAlphabetical: List<Station> =
                FrontControllerRodalies.getInstance().stationsBO.getAllStationsAlphabetical(
                    context
                )
            eventBus.post(GetAllStationsAlphabeticalEvent(stationsOrderAlphabetical))
        })
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllStationsAlphabeticalLoaded(stationsEvent: GetAllStationsAlphabeticalEvent) {
        if (isViewAttached()) {
            view?.getData(stationsEvent.stations)
        }
    }


    // ---------------------------------------------------------------------------------------------
    // Get all stations order distance
    // ---------------------------------------------------------------------------------------------
    override fun loadAllStationsOrderDistance(myLocation: Location) {
        // myLocation is captured by the runnable and passed to the distance sort off the main
        // thread. The result is delivered to onAllStationsOrderDistanceLoaded.
        executor.execute(Runnable {

            val stationsOrderDistance: List<Station> =
                FrontControllerRodalies.getInstance().stationsBO.getAllStationsOrderDistance(
                    context, myLocation
                )
            eventBus.post(GetAllStationsOrderDistanceEvent(stationsOrderDistance))
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onAllStationsOrderDistanceLoaded(stationsEvent: GetAllStationsOrderDistanceEvent) {
        // The same guard as the other handlers: results that arrive after the view was cleared are
        // dropped.
        if (isViewAttached()) {
            view?.getData(stationsEvent.stations)
        }
    }


    /**
     * Unregistering stops further bus deliveries to this instance, and clearing view makes a
     * pending Handler post in the ItemHorari loadData do nothing.
     */
    override fun dettachView() {

        eventBus.unregister(this)
        view = null
    }

    private fun isViewAttached(): Boolean {
        return view != null
    }

}
