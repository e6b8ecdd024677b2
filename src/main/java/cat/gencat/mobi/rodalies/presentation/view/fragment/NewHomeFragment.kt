/*
 * Runs the home screen: the station search, the favourite trips and favourite stations lists, a
 * warnings banner and two contact cards. Data flows through the presenter. updateInfo asks it for
 * warnings, trips and stations, and its onFinish… callbacks fill the two adapters. The adapters
 * report back through refreshScheduleData, refreshScheduleStationData and the closeDesplegable…
 * methods. Those calls set the opened item and closed flags, which decide what the next updateInfo
 * reloads. onResume starts a cycle that repeats every 30 seconds on a main-looper Handler.
 * Activity result launchers reload lists when other screens return, and onDestroyView cancels the
 * cycle and unregisters the presenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.di.home.HomeModule
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.realtime.StationData
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleFavoriteItem
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.itinerary.ItineraryTracker
import cat.gencat.mobi.rodalies.presentation.analytics.search.SearchTracker
import cat.gencat.mobi.rodalies.presentation.analytics.station.StationTracker
import cat.gencat.mobi.rodalies.presentation.components.ButtonTwoIconsEnum
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconLeft
import cat.gencat.mobi.rodalies.presentation.components.CuButtonTwoIcons
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfo
import cat.gencat.mobi.rodalies.presentation.components.CuCardNoLocation
import cat.gencat.mobi.rodalies.presentation.components.EmptyView
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum
import cat.gencat.mobi.rodalies.presentation.extensions.home.searcherLogical
import cat.gencat.mobi.rodalies.presentation.permission.PermissionUtils
import cat.gencat.mobi.rodalies.presentation.permission.RodaliesLocationManager
import cat.gencat.mobi.rodalies.presentation.utils.ContactUtils
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.ListStationsActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.HomeScheduleAdapter
import cat.gencat.mobi.rodalies.presentation.view.adapter.HomeStationsAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.NewHomeMvp
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

const val UPDATE_INFO_TIMER = 30_000L

class NewHomeFragment :
    GeneralFragment(),
    NewHomeMvp.View,
    HomeScheduleAdapter.HomeScheduleAdapterListener,
    HomeStationsAdapter.HomeStationAdapterListener,
    RodaliesLocationManager.LocationChangeInterface {
    /**
     * Filled by initializeDependencies through the HomeModule component. Every load below goes
     * through it, so it must be injected before onResume runs updateInfo.
     */
    @Inject
    lateinit var presenter: NewHomeMvp.Presenter

    var selectedDate: String? = null

    /**
     * homeContactBt and homeClientAttentionBt each contain a view with id card_info. Each card is
     * therefore looked up inside its own parent, not in the whole layout.
     */
    private var card_info: CardView? = null
    private var card_info_homeClientAttentionBt: CardView? = null
    private var noPreciseLocationView: CuCardNoLocation? = null
    private var view_home_searchview: View? = null
    private var homeFavSchedulesRv: RecyclerView? = null
    private var homeFavStationsRv: RecyclerView? = null
    private var homeContactBt: CuCardInfo? = null
    private var homeClientAttentionBt: CuCardInfo? = null
    private var homeFavStationsAddBt: CuButtonIconLeft? = null
    private var button_with_arrow_left: MaterialButton? = null
    private var homeWarningsBt: CuButtonTwoIcons? = null
    private var favSchedulesEmpty: EmptyView? = null
    private var favStationsEmpty: EmptyView? = null

    /**
     * Created in onViewCreated. Its last known location is passed to loadFavoriteStations, and
     * that argument is null while this field is null.
     */
    private var locationManager: RodaliesLocationManager? = null

    /* Home Search view elements */
    private var searchHomeOriginTv: TextView? = null
    private var searchHomeOriginTitleTv: TextView? = null
    private var searchHomeDestinationTitleTv: TextView? = null
    private var searchHomeDestinationTv: TextView? = null

    /* Stations */
    var stationOrigin: Station? = null

    /* Stations */
    var stationDestination: Station? = null

    /* Schedule Data */
    var scheduleDate: ScheduleData? = null

    /**
     * Each flag turns true when the user collapses the open item of its list, and while it is true
     * updateInfo skips reloading that list. It returns to false when an item is expanded again or
     * a result launcher reloads that list.
     */
    private var scheduleIsClose: Boolean = false
    private var scheduleStationIsClose: Boolean = false

    /**
     * The last item the user expanded in each list. When set, updateInfo reloads only that item
     * instead of the whole favourites list, and no shown code sets it back to null.
     */
    private var scheduleFavoriteItemOpened: ScheduleFavoriteItem? = null
    private var stationDataOpened: StationData? = null

    private lateinit var scheduleAdapter: HomeScheduleAdapter
    private lateinit var stationsAdapter: HomeStationsAdapter
    /**
     * Created on first use by refreshInfo, bound to the main looper so that updateInfo runs on the
     * UI thread.
     */
    private var handler: Handler? = null

    /**
     * Built on first access, which needs the fragment to be attached to an activity.
     */
    val searchTracker: SearchTracker by lazy {
        TrackerProvider(requireActivity().applicationContext).provideSearchTracker()
    }
    private var screenTracker: ScreenTracker? = null

    private var stationTracker: StationTracker? = null
    var itineraryTracker: ItineraryTracker? = null

    @Suppress("DEPRECATION")
    override fun initializeDependencies() {
        super.initializeDependencies()
        // Injects presenter from a component built with a HomeModule that receives this fragment
        // as its view.
        applicationComponent.plus(HomeModule(this)).inject(this)
    }

    private fun inject() {
        screenTracker = TrackerProvider(requireContext()).provideScreenTracker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, when the fragment is attached, so requireContext does not
        // throw.
        inject()
    }

    override fun getLayoutResourceId(): Int = R.layout.fragment_new_home

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        noPreciseLocationView = view.findViewById(R.id.noPreciseLocationView)
        homeContactBt = view.findViewById(R.id.homeContactBt)
        card_info = homeContactBt?.findViewById(R.id.card_info)
        homeClientAttentionBt = view.findViewById(R.id.homeClientAttentionBt)
        card_info_homeClientAttentionBt = homeClientAttentionBt?.findViewById(R.id.card_info)
        homeFavSchedulesRv = view.findViewById(R.id.homeFavSchedulesRv)
        homeFavStationsRv = view.findViewById(R.id.homeFavStationsRv)

        /* Home Search view elements */
        view_home_searchview = view.findViewById(R.id.view_home_searchview)
        // The four search fields are looked up inside the search view.
        searchHomeOriginTv = view_home_searchview?.findViewById(R.id.searchHomeOriginTv)
        searchHomeOriginTitleTv = view_home_searchview?.findViewById(R.id.searchHomeOriginTitleTv)
        searchHomeDestinationTitleTv = view_home_searchview?.findViewById(R.id.searchHomeDestinationTitleTv)
        searchHomeDestinationTv = view_home_searchview?.findViewById(R.id.searchHomeDestinationTv)
        favSchedulesEmpty = view.findViewById(R.id.favSchedulesEmpty)
        favStationsEmpty = view.findViewById(R.id.favStationsEmpty)
        homeFavStationsAddBt = view.findViewById(R.id.homeFavStationsAddBt)
        button_with_arrow_left = homeFavStationsAddBt?.findViewById(R.id.button_with_arrow_left)
        homeWarningsBt = view.findViewById(R.id.homeWarningsBt)

        searcherLogical()
        // Runs only on API 33 and later; older versions skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils().requestApplicationPermissions(requireActivity())
        }

        itineraryTracker = TrackerProvider(requireContext()).provideItineraryTracker()
        stationTracker = TrackerProvider(requireContext()).provideStationTracker()

        // This fragment is passed as the location callback, but onLocationChange is empty.
        // Favourite stations instead read getLastKnownLocation each time they load.
        locationManager = RodaliesLocationManager(PermissionUtils())
        locationManager?.obtainCurrentLocation(requireActivity(), this)
        favoriteSchedulesLogical()
        favoriteStationsLogical()
        // Must run here in onViewCreated, because the presenter callbacks that onResume's
        // updateInfo triggers write to scheduleAdapter and stationsAdapter, which are lateinit.
        setUpFavoriteAdapter()
        contactInfoLogical()
        noPreciseLocationView?.initialize()
        noPreciseLocationView?.changeToWhiteCard()
    }

    /**
     * Empty because binding, listeners and decoration all happen in onViewCreated.
     */
    override fun attachViewsById(view: View) {}

    override fun setViewsListeners() {}

    override fun decorateViews() {}

    /**
     * Left empty: the location is read on demand in updateInfo and in the stations result
     * launcher.
     */
    override fun onLocationChange(location: Location) {
    }

    // Esta función se ejecutará periódicamente (cada 30 segundos)
    private fun refreshInfo() {
        // Drops any pending refresh first, so only one is ever queued, even though updateInfo (and
        // so this method) runs on every onResume and every tick.
        handler?.removeCallbacksAndMessages(null)
        if (handler == null) {
            handler = Handler(Looper.getMainLooper())
        }

        // 30000 ms later, updateInfo runs if the fragment still has a view, and updateInfo calls
        // this method again. A resume at t=0 therefore loads again at 30 s, 60 s, and so on.
        handler?.postDelayed({
            if (view != null) {
                updateInfo()
            }
        }, 30000L)
    }

    override fun onResume() {
        super.onResume()
        noPreciseLocationView?.checkVisibility()

        // Loads at once on every resume, restarting the 30-second cycle from now.
        updateInfo()

        activity?.let {
            screenTracker?.setCurrentScreen(it, ScreenNames.HOME)
        }
    }

    private fun updateInfo() {
        // Warnings are reloaded on every pass, whatever state the lists are in.
        presenter.loadWarnings()

        // Example: after the user expands trip A, each pass reloads only A. After the user
        // collapses it, trips are not reloaded at all. Before anything is expanded, the whole
        // favourites list is fetched.
        if (!scheduleIsClose) {
            if (scheduleFavoriteItemOpened != null) {
                presenter.loadSchedule(scheduleFavoriteItemOpened!!)
            } else { // just in case we open the list for first time
                presenter.loadSchedulesFavorites()
            }
        }

        if (!scheduleStationIsClose) {
            if (stationDataOpened != null) {
                presenter.loadRealTimeByStation(stationDataOpened!!)
            } else { // just in case we open the list for first time
                // The last known location may be null, either when none is available or when
                // locationManager was never created.
                presenter.loadFavoriteStations(locationManager?.getLastKnownLocation(requireActivity()))
            }
        }

        // Re-arms the timer, so each call, from onResume, the Handler or onRefresh, restarts the
        // 30-second wait.
        refreshInfo()
    }

    override fun showProgressDialog() {}

    override fun showErrorConnection() {}

    override fun showResultView() {}

    private fun contactInfoLogical() {
        val bustia = getString(R.string.config_bustia)
        val bustiaDescription = getString(R.string.home_bustia_description)
        homeContactBt?.setData(
            title = bustia,
            body = bustiaDescription,
            icon = InfoIconEnum.CONTACT,
        )

        val atencioClient = getString(R.string.config_client_services)
        val atencioClientDescription = getString(R.string.home_contact_description)
        homeClientAttentionBt?.setData(
            title = atencioClient,
            body = atencioClientDescription,
            icon = InfoIconEnum.ATENCIO_CLIENT,
        )

        // Opens the mailbox URL chosen by ContactUtils for the app's language, using whatever app
        // handles ACTION_VIEW.
        card_info?.setOnClickListener {
            val urlBustia = ContactUtils().getUrlBustiaByLanguage(requireActivity())
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(urlBustia)
            startActivity(intent)
        }

        card_info_homeClientAttentionBt?.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = Uri.parse(ContactUtils().getCustomerSupportLink(requireActivity()))
            startActivity(intent)
        }

        // The !! require both card_info views to exist in the layout; if either is missing, a
        // NullPointerException is thrown here.
        TalkbackUtils.changeTalkbackMessageOnClickAction(
            card_info_homeClientAttentionBt!!,
            resources.getString(R.string.a11y_openBrowser),
        )
        TalkbackUtils.changeTalkbackMessageOnClickAction(
            card_info!!,
            resources.getString(R.string.a11y_openBrowser),
        )
    }

    private fun setUpFavoriteAdapter() {
        // Each RecyclerView gets its own vertical LinearLayoutManager. Both adapters receive this
        // fragment as their listener, which drives the expand and collapse callbacks below.
        val scheduleLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        scheduleAdapter = HomeScheduleAdapter(requireContext(), this)
        homeFavSchedulesRv?.layoutManager = scheduleLayoutManager
        homeFavSchedulesRv?.adapter = scheduleAdapter

        val recyclerViewLayoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        stationsAdapter = HomeStationsAdapter(requireContext(), this)
        homeFavStationsRv?.layoutManager = recyclerViewLayoutManager
        homeFavStationsRv?.adapter = stationsAdapter
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels the queued refresh so that no updateInfo is posted after the view is gone, then
        // unregisters the presenter.
        handler?.removeCallbacksAndMessages(null)
        presenter.unregister()
    }

    private fun favoriteSchedulesLogical() {
        val title = getString(R.string.home_blank_schedules_title)
        val desc = getString(R.string.home_blank_schedules_desc)

        // Sets the title and text that favSchedulesEmpty shows when the trips list is empty.
        favSchedulesEmpty?.setData(title, desc)
    }

    private fun favoriteStationsLogical() {
        val title = getString(R.string.home_blank_stations_title)
        val desc = getString(R.string.home_blank_stations_desc)

        favStationsEmpty?.setData(title, desc)

        homeFavStationsAddBt?.setData(
            getString(R.string.home_card_stations_add),
            R.drawable.ic_add_icon_circle,
        )
        // The add button opens ListStationsActivity. Its result comes back through
        // resultLauncherMoreResultsStations, which saves the picked station as a favourite.
        button_with_arrow_left?.setOnClickListener {
            clickAddStation()
        }
    }

    override fun onFinishWarnings(numberWarnings: Int) {
        // Builds the banner text by concatenation. For 3 warnings it is mess_1 + "3" + mess_2; for
        // 1 it is mess_1 + "1" + mess_3. For 0 or fewer the banner is hidden.
        if (numberWarnings > 0) {
            val title: String
            if (numberWarnings > 1) {
                title =
                    getString(R.string._home_total_warnings_mess_1) + numberWarnings + getString(R.string._home_total_warnings_mess_2)
            } else {
                title =
                    getString(R.string._home_total_warnings_mess_1) + numberWarnings + getString(R.string._home_total_warnings_mess_3)
            }

            homeWarningsBt?.setData(
                title,
                R.drawable.ic_bell,
                R.drawable.ic_arrow_right,
                ButtonTwoIconsEnum.LIGHT_ORANGE_BUTTON,
            )
            homeWarningsBt?.visibility = View.VISIBLE
        } else {
            homeWarningsBt?.visibility = View.GONE
        }
        // The click listener is set on every call, even when the banner is hidden. It switches
        // MainActivity to the notifications tab, and the cast throws ClassCastException if the
        // host is any other activity.
        homeWarningsBt?.getClickItem()?.setOnClickListener {
            val main = requireActivity() as MainActivity
            main.goToTab(R.id.action_notifications)
        }
    }

    override fun onFinishWarningsError() {
        homeWarningsBt?.visibility = View.GONE
    }

    override fun onFinishSchedulesFavorites(list: List<ScheduleFavoriteItem>) {
        // Shows the list, then loads live detail for the first trip only. With three favourites,
        // just list[0] is requested, and an empty list swaps in the empty view.
        scheduleAdapter.setList(list)
        if (list.isNotEmpty()) {
            presenter.loadSchedule(list[0])
            homeFavSchedulesRv?.visibility = View.VISIBLE
            favSchedulesEmpty?.visibility = View.GONE
        } else {
            homeFavSchedulesRv?.visibility = View.GONE
            favSchedulesEmpty?.visibility = View.VISIBLE
        }
    }

    override fun onFinishLoadSchedule(item: ScheduleFavoriteItem) {
        // The adapter receives the loaded schedule for this item.
        scheduleAdapter.updateSchedule(item)
    }

    override fun refreshScheduleData(item: ScheduleFavoriteItem) {
        // Called by the adapter when the user expands a trip. It records the trip so that later
        // refreshes target it, clears the closed flag and loads it at once.
        scheduleFavoriteItemOpened = item
        scheduleIsClose = false
        presenter.loadSchedule(item)
    }

    override fun closeDesplegableSchedule(item: ScheduleFavoriteItem) {
        // Only sets the flag; scheduleFavoriteItemOpened still points to the collapsed item.
        scheduleIsClose = true
    }

    override fun onFinishFavoriteStations(list: List<StationData>) {
        // Loads real-time departures for the first station only; an empty list shows
        // favStationsEmpty.
        stationsAdapter.setList(list)
        if (list.isNotEmpty()) {
            presenter.loadRealTimeByStation(list[0])
            favStationsEmpty?.visibility = View.GONE
        } else {
            favStationsEmpty?.visibility = View.VISIBLE
        }
    }

    override fun onFinishRealTimeDeparturesByStation(stationData: StationData) {
        // The adapter receives the loaded departures for this station.
        stationsAdapter.updateSchedule(stationData)
    }

    override fun getContextView(): Context? {
        // Returns null once detached, so callers can check instead of hitting the
        // IllegalStateException that requireContext throws.
        return if (context != null) {
            requireContext()
        } else {
            null
        }
    }

    override fun refreshScheduleStationData(item: StationData) {
        // The stations counterpart of refreshScheduleData: it records the station, clears the
        // closed flag and loads its departures.
        stationDataOpened = item
        scheduleStationIsClose = false
        presenter.loadRealTimeByStation(item)
    }

    override fun clickMoreResults(item: StationData) {
        // Opens the station detail screen with the station id. On return with RESULT_OK,
        // resultLauncherMoreResultsStations reloads the favourite stations.
        val intent = Intent(requireContext(), DetailStationNewActivity::class.java)
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION", item.station.id)
        resultLauncherMoreResultsStations.launch(intent)
    }

    override fun closeDesplegableStation(item: StationData) {
        // Only sets the flag; stationDataOpened keeps the collapsed station.
        scheduleStationIsClose = true
    }

    fun addFavoriteStation(station: Station) {
        // A station already in favourites is not saved again and sends no tracking event; instead
        // a short toast says it is already there.
        if (!FrontControllerRodalies.getInstance().favoritesBO.existsFavorite(context, station)) {
            FrontControllerRodalies.getInstance().favoritesBO.setFavoriteStation(activity, station)
            stationTracker?.addFavoriteStationEvent(requireActivity(), station.name)
        } else {
            Toast.makeText(
                context,
                getString(R.string.station_favorits_already_message),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }

    private fun clickAddStation() {
        // Shares its launcher with clickMoreResults(StationData), so a station picked here is
        // added as a favourite.
        val intent = Intent(activity, ListStationsActivity::class.java)
        resultLauncherMoreResultsStations.launch(intent)
    }

    /**
     * Called by MainActivity when the location permission is answered: reloads the home, now
     * with whatever location that answer allows.
     */
    fun onRefresh() {
        updateInfo()
    }

    override fun clickMoreResults(item: ScheduleFavoriteItem) {
        // Only id and name are copied from the favourite into each Station passed to
        // SchedulesActivity.
        val stationOrigin = Station()
        stationOrigin.id = item.idStationOrigin
        stationOrigin.name = item.nameStationOrigin

        val stationDestination = Station()
        stationDestination.id = item.idStationDestination
        stationDestination.name = item.nameStationDestination

        // Computed by dateIsBeforeOrToday on today's formatted date, because the timetable is
        // always opened for today.
        val allHoraris =
            DateUtilsRodalies.getInstance().dateIsBeforeOrToday(
                DateUtilsRodalies.getInstance().dayMonthYearFormatted,
            )

        val intent = Intent(requireContext(), SchedulesActivity::class.java)
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationOrigin", stationOrigin)
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationDestination", stationDestination)
        intent.putExtra(
            "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.Date",
            DateUtilsRodalies.getInstance().getTodayDate(requireContext().resources.getString(R.string.schedules_at)),
        )
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.AllHoraris", allHoraris)
        // The favourite is always opened as a departure search. On return with RESULT_OK,
        // resultLauncherMoreResults reloads the favourites.
        intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.IsDeparture", true)
        resultLauncherMoreResults.launch(intent)
    }

    /* lauchers */
    val resultLauncherOrigin: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // If the Station extra is missing, stationData is null: the name is set to null,
                // the title still shows, and stationOrigin becomes null.
                val stationData =
                    result.data?.getSerializableExtra("cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station") as Station?
                searchHomeOriginTv?.text = stationData?.name
                searchHomeOriginTitleTv?.visibility = View.VISIBLE

                searchHomeOriginTv?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black,
                    ),
                )

                stationOrigin = stationData
            }
        }

    val resultLauncherDestination: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
                // Same flow as resultLauncherOrigin, for the destination fields and
                // stationDestination.
                searchHomeDestinationTitleTv?.visibility = View.VISIBLE

                val stationData =
                    result.data?.getSerializableExtra(
                        "cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station",
                    ) as Station?
                searchHomeDestinationTv?.text = stationData?.name

                searchHomeDestinationTv?.setTextColor(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.black,
                    ),
                )

                stationDestination = stationData
            }
        }

    private val resultLauncherMoreResultsStations: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                if (result.data != null) {
                    // The is check guards the cast. Only a returned Station is added as a
                    // favourite, and it also re-enables periodic refresh of the stations list.
                    if (result.data!!.getSerializableExtra("cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station") is Station) {
                        scheduleStationIsClose = false
                        addFavoriteStation(
                            result.data!!.getSerializableExtra("cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station") as Station,
                        )
                    }
                }
                // On RESULT_OK the favourite stations reload even when no station came back, so
                // returning from the detail screen also refreshes the list.
                presenter.loadFavoriteStations(locationManager?.getLastKnownLocation(requireActivity()))
            }
        }

    val resultLauncherMoreResults: ActivityResultLauncher<Intent> =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // Re-enables periodic refresh of the trips, then reloads the whole list, which
                    // in turn loads its first item.
                    scheduleIsClose = false
                    presenter.loadSchedulesFavorites()
                }
            },
        )

    /**
     * Implemented by callers of DialogScheduleFragment. It receives the dialog's hour, minute,
     * date and arrival flag when accept is pressed.
     */
    interface DateSelectedListener {
        fun onDateSelected(scheduleData: ScheduleData)
    }

    /**
     * Called by MainActivity when a timetable screen it opened returns: reloads the favourite trips.
     */
    fun updateScheduleData() {
        // Unlike resultLauncherMoreResults, this leaves scheduleIsClose as it is.
        presenter.loadSchedulesFavorites()
    }
}
