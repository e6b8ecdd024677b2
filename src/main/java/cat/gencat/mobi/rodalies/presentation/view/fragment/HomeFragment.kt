/*
 * Shows the home screen as one vertical scroll of cards for near stations, active warnings,
 * favourite schedules and favourite stations, with the data loaded by a HomePresenter. Once the
 * view exists, onViewCreated builds the presenter, shows the progress bar and asks the host
 * GeneralActivity for fine location permission; only if that call reports the permission as
 * granted does it start loadHome at once. A full load comes back through onFinishLoadAllData,
 * which builds a fresh HomeCardsAdapter. Partial reloads come back through the onFinish callbacks
 * with a card index so only that card is redrawn. Pull-to-refresh repeats the full load, and a
 * screen view is logged on resume only while the page is visible to the user.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Constant
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.home.Home
import cat.gencat.mobi.rodalies.domain.model.home.NearStationsHome
import cat.gencat.mobi.rodalies.domain.model.home.SchedulesFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.StationsFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.WarningsHome
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.station.StationTracker
import cat.gencat.mobi.rodalies.presentation.view.activity.GeneralActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.ListStationsActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.SearchScheduleActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.HomeCardsAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.HomeMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.HomePresenter

/**
 * [HomeFragment]Aquesta pantalla es la pantalla principal de l'aplicacio en ella
 * es pot en un sol scroll veure les estacions properes, les incidencies actives,
 * els horaris favorits i les estacions favorites.
 *
 */
class HomeFragment : Fragment(), HomeCardsAdapter.HomeListener, HomeMvp.View,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    var fragment: View? = null
    var rv: RecyclerView? = null
    private var swipeContainer: SwipeRefreshLayout? = null
    private var manager: LinearLayoutManager? = null
    /**
     * Assigned only in onFinishLoadAllData, so the callbacks that touch it need a full load to
     * have finished first, or they throw UninitializedPropertyAccessException. Each full load
     * replaces it.
     */
    lateinit var adapter: HomeCardsAdapter
    var presenter: HomeMvp.Presenter? = null
    /**
     * Kept from onViewCreated so that the adapter built later in onFinishLoadAllData gets the same
     * saved state bundle.
     */
    private var savedInstance: Bundle? = null
    var progressBar: ProgressBar? = null

    private var screenTracker: ScreenTracker? = null

    private var stationTracker: StationTracker? = null

    /**
     * requireContext throws when the fragment is not attached, so this runs from onCreate and not
     * earlier.
     */
    private fun inject() {
        screenTracker = TrackerProvider(requireContext()).provideScreenTracker()
        stationTracker = TrackerProvider(requireContext()).provideStationTracker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Inflated with a null parent, so layout params from the container are not applied. The
        // framework attaches the returned view.
        fragment = inflater.inflate(R.layout.fragment_home, null)
        // If an id is missing from the layout, the lookup yields null and the non-null cast
        // throws.
        rv = fragment?.findViewById<RecyclerView>(R.id.fragment_home_rv) as RecyclerView
        swipeContainer = fragment?.findViewById<SwipeRefreshLayout>(R.id.fragment_home_swipe_container) as SwipeRefreshLayout
        progressBar = fragment?.findViewById<ProgressBar>(R.id.fragment_home_pb) as ProgressBar
        //Listener
        swipeContainer?.setOnRefreshListener(this)
        // The spinner cycles through these four colours while refreshing.
        swipeContainer?.setColorSchemeColors(ContextCompat.getColor(requireContext(),
                R.color.orange_action_bar_pull_to_refresh1), ContextCompat.getColor(requireContext(),
                R.color.orange_action_bar_pull_to_refresh2), ContextCompat.getColor(requireContext(),
                R.color.orange_action_bar_pull_to_refresh3), ContextCompat.getColor(requireContext(),
                R.color.white))

        manager = LinearLayoutManager(activity)
        manager?.orientation = LinearLayoutManager.VERTICAL
        rv?.layoutManager = manager
        return fragment
    }

    /**
     * When the page becomes visible after it has already been resumed, onResume is called by hand
     * so that the screen view is still logged.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        //Si tornes de un altre fragment nomes entras el onResume el quan visible.
        if (isVisibleToUser && isResumed) {
            onResume()
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips logging while the page is hidden, so that resumed but unseen pages do not report a
        // HOME screen view.
        if (!userVisibleHint) {
            return
        }
        activity?.let {
            screenTracker?.setCurrentScreen(it as Activity, ScreenNames.HOME)
        }
    }

    override fun showProgressBar(show: Boolean) {
        if (show) {
            progressBar?.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the bar stops taking layout space.
            progressBar?.visibility = View.GONE
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        this.savedInstance = savedInstanceState
        presenter = HomePresenter(requireActivity(), this)

        showProgressBar(true)

        // The cast throws ClassCastException if the host is not a GeneralActivity. When the call
        // returns false, nothing is loaded here.
        val permissionIsOk = (activity as GeneralActivity)
                .requestPermissionFromFragment(
                        Constant.STATION_MAP_FRAGMENT_RESULT_CODE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )

        if (permissionIsOk) {
            presenter?.loadHome()
        }
    }

    /**
     * Repeats the full load, so onFinishLoadAllData rebuilds the adapter and stops the swipe
     * spinner.
     */
    override fun onRefresh() {
        //Load data
        presenter?.loadHome()
    }

    override fun onFinishWarnings(warningsHome: WarningsHome, index: Int?) {
        TODO("not implemented")
    }

    /**
     * With a null index, nothing is redrawn. Otherwise only the card at that adapter position is
     * rebound.
     */
    override fun onFinishSchedules(schedulesFavoritesHome: SchedulesFavoritesHome, index: Int?) {
        //Notify Item Changed
        index?.let {
            adapter.notifyItemChanged(it)
        }
    }

    override fun onFinishNearStations(nearStationsHome: NearStationsHome, index: Int?) {
        TODO("not implemented")
    }

    override fun onFinishFavoritesStations(stationsFavoritesHome: StationsFavoritesHome, index: Int?) {
        //Notify Item Changed
        index?.let {
            adapter.notifyItemChanged(it)
        }
    }

    override fun onRemoveItem(item: Home) {
        adapter.removeItem(item)
    }

    /**
     * Replaces any earlier adapter on the list. Clearing isRefreshing ends the spinner started by
     * a swipe; on the first load it is already off.
     */
    override fun onFinishLoadAllData(listData: MutableList<Home>, selectedLines: List<LineConfiguration>) {
        adapter = HomeCardsAdapter(requireActivity(), this, this.savedInstance, selectedLines)
        adapter.setList(listData)
        rv?.adapter = adapter
        swipeContainer?.isRefreshing = false
    }

    override fun onItemHomeListener(homeItem: Home) {
        when (homeItem) {
            is WarningsHome -> {
                goToWarningScreen()
            }
            is NearStationsHome -> {
                goToWarningScreen()
            }
            is StationsFavoritesHome -> {
                goToWarningScreen()
            }
        }
    }

    /**
     * Both refresh methods pass 1 to the presenter. The results arrive through onFinishSchedules
     * or onFinishFavoritesStations.
     */
    fun updateScheduleData() {
        presenter?.loadFavoritesSchedules(1)
    }

    fun updateFavoriteStationsData() {
        presenter?.loadFavoritesStations(1)
    }

    /**
     * A station that is already a favourite only shows a toast, and nothing is saved or tracked.
     * Otherwise the station is saved, the favourite stations card is reloaded and an event is
     * logged with the station name.
     */
    fun addFavoriteStation(station: Station) {
        if (!FrontControllerRodalies.getInstance().favoritesBO.existsFavorite(context, station)) {
            FrontControllerRodalies.getInstance().favoritesBO.setFavoriteStation(activity, station)
            presenter?.loadFavoritesStations(1)

            stationTracker?.addFavoriteStationEvent(requireActivity(), station.name)
        } else {
            Toast.makeText(context, getString(R.string.station_favorits_already_message), Toast.LENGTH_SHORT).show()
        }
    }


    private fun goToWarningScreen() {
    }

    override fun onClickSearchSchedule() {
        // Started on the host activity, not the fragment, so the result goes to the activity's
        // onActivityResult with request code 1. Adding a station uses request code 0.
        val intent = Intent(activity, SearchScheduleActivity::class.java)
        activity?.startActivityForResult(intent, 1)
    }

    override fun onClickAddStation() {
        val intent = Intent(activity, ListStationsActivity::class.java)
        activity?.startActivityForResult(intent, 0)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Ends the presenter's link to this view through dettachView. The presenter field itself
        // stays set.
        presenter?.dettachView()
    }

    override fun OnLoadError() {
    }

}
