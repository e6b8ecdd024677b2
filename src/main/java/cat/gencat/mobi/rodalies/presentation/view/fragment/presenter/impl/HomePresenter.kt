/*
 * Builds the home screen's list of cards by chaining background loads: favourite schedules, then
 * nearby stations when a location is known, then favourite stations, then warnings if their card
 * is enabled. Each load runs on the inherited executor and posts an event. The matching
 * main-thread handler appends its card to listData and starts the next step, and the last step
 * posts GetHomeListEvent, whose handler reorders the list and hands it to the view. A homeType of
 * 0 means this full build; any other value refreshes one card in place and tells the view its
 * index.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import android.content.Context

import cat.gencat.mobi.rodalies.RodaliesApplication
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.domain.model.LocationRodalies
import cat.gencat.mobi.rodalies.domain.model.home.Home
import cat.gencat.mobi.rodalies.domain.model.home.NearStationsHome
import cat.gencat.mobi.rodalies.domain.model.home.SchedulesFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.StationsFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.WarningsHome
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HomeMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.LocationMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetFavoriteStationsEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetFavoritesSchedulesEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetHomeListEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetNearStationsEvent
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home.GetWarningsHomeEvent
import cat.gencat.mobi.rodalies.presentation.view.general.GeneralPresenter

import java.util.ArrayList
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LocationMvp.View so that the LocationPresenter created in loadLocation can report
 * back through onLocationChanged and onLocationError.
 */
class HomePresenter(var context: Context, var view: HomeMvp.View): GeneralPresenter(), HomeMvp.Presenter, LocationMvp.View {

    var locationPresenter: LocationMvp.Presenter? = null
    var eventBus: EventBus? = null
    var locationRodalies: LocationRodalies? = null

    /**
     * Cards collected during a full build. loadHome must run first, since loadWarnings and
     * onWarningsLoaded dereference this with !!.
     */
    var listData: MutableList<Home>? = null

    init {
        eventBus = EventBus.getDefault()
        eventBus?.register(this)
    }

    /**
     * A fresh list is made on each call, so cards from an earlier build are not kept. A location
     * cached on the application skips the location request, and the chain starts at once in full
     * mode.
     */
    override fun loadHome() {
        listData = ArrayList()
        if (RodaliesApplication.getInstance().locationRodalies != null) {
            locationRodalies = RodaliesApplication.getInstance().locationRodalies
            loadFavoritesSchedules(0)
            return
        }
        // Without a cached location, the chain starts only when onLocationChanged or
        // onLocationError is called.
        loadLocation(0)
    }

    override fun dettachView() {
        eventBus?.unregister(this)
    }

    private val isViewAttached: Boolean
        get() = view != null

    override fun isLocationActive(isActiveLocation: Boolean) {
    }

    override fun loadLocation(homeTypeLoad: Int) {
        locationPresenter = LocationPresenter(context, this)
        locationPresenter?.refreshLocation()
    }

    /**
     * Last step of the chain. When the warnings card is disabled, the list is published as it
     * stands, without a warnings card.
     */
    override fun loadWarnings(homeTypeLoad: Int) {
        if (FrontControllerRodalies.getInstance().configurationBO.getWarningsCardSharedData(context)) {
            executor.execute {
                val warnings = FrontControllerRodalies.getInstance().warningBO.getAllWarnings(context)
                // The first argument is the card type: 0 here, 1 for schedules, 2 for favourite
                // stations and 4 for nearby stations. These are the numbers the handlers look up
                // through getIndexAndSetObjectInList.
                val warningsHome = WarningsHome(0, warnings)
                eventBus?.post(GetWarningsHomeEvent(warningsHome, homeTypeLoad))
            }
        } else {
            eventBus?.post(GetHomeListEvent(listData!!))
        }
    }

    override fun loadFavoritesSchedules(homeTypeLoad: Int) {
        executor.execute {
            val favoritesList = FrontControllerRodalies.getInstance().favoritesBO.getAllFavorites(context)
            val schedulesFavoritesHome = SchedulesFavoritesHome(1, favoritesList)
            eventBus?.post(GetFavoritesSchedulesEvent(schedulesFavoritesHome, homeTypeLoad))
        }
    }

    override fun loadStationsByLocation(homeTypeLoad: Int) {
        // Without a location, the nearby-stations card is skipped and the chain moves straight on
        // to favourite stations.
        if (locationRodalies != null) {
            executor.execute {
                // NUMBER_STATIONS_DEFAULT is passed as the limit on how many stations come back.
                val stationsNearHome = NearStationsHome(4,
                        FrontControllerRodalies.getInstance().stationsBO.getStationForDistanceLimited(context,
                                locationRodalies?.getLocation(), NUMBER_STATIONS_DEFAULT),
                        locationRodalies)
                eventBus?.post(GetNearStationsEvent(stationsNearHome, homeTypeLoad))
            }
        } else {
            loadFavoritesStations(homeTypeLoad)
        }
    }

    override fun loadFavoritesStations(homeTypeLoad: Int) {
        executor.execute {
            val favoriteList = FrontControllerRodalies.getInstance().favoritesBO.getAllFavoritesStations(context)
            val favoriteStationsHome = StationsFavoritesHome(2, favoriteList)
            eventBus?.post(GetFavoriteStationsEvent(favoriteStationsHome, homeTypeLoad))
        }
    }

    /**
     * The location is cached on the application so that later loadHome calls skip the request. The
     * chain continues with the location's own homeTypeLoad, so a nonzero value refreshes only the
     * schedules card.
     */
    override fun onLocationChanged(locationRodalies: LocationRodalies) {
        RodaliesApplication.getInstance().locationRodalies = locationRodalies
        this.locationRodalies = locationRodalies
        loadFavoritesSchedules(locationRodalies.homeTypeLoad)
    }

    /**
     * On failure the home still loads in full mode, just without the nearby-stations card.
     */
    override fun onLocationError() {
        locationRodalies = null
        loadFavoritesSchedules(0)
    }

    /**
     * In full mode the warnings card comes last, so the list is published. Otherwise the existing
     * warnings entry is replaced, and its index, or null if it is absent, goes to the view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWarningsLoaded(getWarningsHomeEvent: GetWarningsHomeEvent) {
        if (isViewAttached) {
            if (getWarningsHomeEvent.homeType == 0) {
                listData?.add(getWarningsHomeEvent.warningsHome)
                eventBus?.post(GetHomeListEvent(listData!!))
            } else {
                view.onFinishWarnings(getWarningsHomeEvent.warningsHome,
                        getIndexAndSetObjectInList(0, getWarningsHomeEvent.warningsHome))
            }
        }
    }

    /**
     * In full mode the schedules card is appended first, and the chain moves on to nearby
     * stations.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSchedulesLoaded(getFavoritesSchedulesEvent: GetFavoritesSchedulesEvent) {
        if (isViewAttached) {
            if (getFavoritesSchedulesEvent.homeType == 0) {
                listData?.add(getFavoritesSchedulesEvent.schedulesHome)
                loadStationsByLocation(getFavoritesSchedulesEvent.homeType)
            } else {
                view.onFinishSchedules(getFavoritesSchedulesEvent.schedulesHome,
                        getIndexAndSetObjectInList(1, getFavoritesSchedulesEvent.schedulesHome))
            }
        }
    }

    /**
     * Only full mode is handled here; an event with a nonzero homeType leaves the list and the
     * view unchanged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onNearStationsLoaded(getNearStationsEvent: GetNearStationsEvent) {
        if (isViewAttached) {
            if (getNearStationsEvent.homeType == 0) {
                listData?.add(getNearStationsEvent.stationsNearHome)
                loadFavoritesStations(getNearStationsEvent.homeType)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFavoriteStationsLoaded(getFavoritesStationsEvent: GetFavoriteStationsEvent) {
        if (isViewAttached) {
            if (getFavoritesStationsEvent.homeType == 0) {
                listData?.add(getFavoritesStationsEvent.homeFavoriteStations)
                loadWarnings(getFavoritesStationsEvent.homeType)
            } else {
                view.onFinishFavoritesStations(getFavoritesStationsEvent.homeFavoriteStations,
                        getIndexAndSetObjectInList(2,
                                getFavoritesStationsEvent.homeFavoriteStations))
            }
        }
    }

    /**
     * The list is reordered in place before the view receives it, together with the lines that
     * have notifications enabled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeLoaded(homeListEvent: GetHomeListEvent) {
        if (isViewAttached) {
            view.showProgressBar(false)
            reorderHomeList(homeListEvent.listData)
            view.onFinishLoadAllData(homeListEvent.listData, getSelectedLinesForReceivingNotifications())
        }
    }

    /**
     * Keeps only the configured lines whose notificationActive flag is set; an empty configuration
     * gives an empty list.
     */
    private fun getSelectedLinesForReceivingNotifications(): List<LineConfiguration> {
        val activeNotifications = ArrayList<LineConfiguration>()
        val notifications = FrontControllerRodalies.getInstance().configurationBO.getNotifications(context)
        for (lineConfiguration in notifications) {
            if (lineConfiguration.notificationActive) {
                activeNotifications.add(lineConfiguration)
            }
        }
        return activeNotifications
    }

    /**
     * Returns the index found even when nothing is set; null means no card of that type is
     * present. Example: with types [4, 2, 1, 0], type 1 replaces position 2 and returns 2.
     */
    private fun getIndexAndSetObjectInList(type: Int, objectHome: Home): Int? {
        val idx = getIndexObject(type)
        if (idx != null && idx >= 0) {
            listData?.set(idx, objectHome)
        }
        return idx
    }

    private fun getIndexObject(typeItem: Int): Int? {
        // A null or empty list yields null, the same result as a missing type.
        if (listData == null || listData?.isEmpty()!!) {
            return null
        }
        val sizeHome = listData!!.size
        // Only the first entry with a matching type is returned.
        repeat(sizeHome) {
            if (listData?.get(it)?.type == typeItem) {
                return it
            }
        }
        return null
    }

    /**
     * Needs at least two entries; with only two, just the first swap applies. Example: a full load
     * built as types [1, 4, 2, 0] becomes [4, 2, 1, 0]. Without a location, [1, 2, 0] becomes [2,
     * 0, 1].
     */
    private fun reorderHomeList(homeListEvent: MutableList<Home>) {
        Collections.swap(homeListEvent, 0, 1)
        if (homeListEvent.size > 2) {
            Collections.swap(homeListEvent, 1, 2)
        }
    }
}
