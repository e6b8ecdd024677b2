/*
 * Shows one commuter-rail station's detail screen: its name, a small map, its services and
 * connections, a live departures list refreshed every 30 seconds, and a card that opens an
 * external route link. The station id comes from the launching intent, and the injected presenter
 * turns it into a Station before anything else is drawn. Departures flow from the presenter back
 * through the DetailStationNewMvp.View callbacks (getData, showEmptyView, showErrorView), which
 * switch between the list, the progress bar and the empty view. The map is filled only after it
 * has loaded, placing a user marker when a last known location exists. Favorite toggles are
 * remembered so that leaving with back reports RESULT_OK to the caller.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.di.departures.DeparturesModule
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.station.StationTracker
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfo
import cat.gencat.mobi.rodalies.presentation.components.CuCardNoLocation
import cat.gencat.mobi.rodalies.presentation.components.EmptyView
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum
import cat.gencat.mobi.rodalies.presentation.permission.PermissionUtils
import cat.gencat.mobi.rodalies.presentation.permission.RodaliesLocationManager
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.DetailStationNewMvp
import cat.gencat.mobi.rodalies.presentation.view.adapter.stations.DetailStationAdapter
import cat.gencat.mobi.rodalies.presentation.view.adapter.stations.ServicesAdapter
import cat.gencat.mobi.rodalies.utils.ApplicationUtils
import cat.gencat.mobi.rodalies.utils.TabEnum

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.button.MaterialButton

import javax.inject.Inject
import kotlin.math.max
import kotlin.math.min

/**
 * Thirty seconds expressed in milliseconds.
 */
private const val REFRESH_TIMER : Long = 30000

private const val NUMBER_ITEMS_INITIAL = 5

private const val INITIAL_BEARING = 0

private const val INITIAL_TILT = 0

class DetailStationNewActivity : GeneralActivity(), DetailStationNewMvp.View, OnMapReadyCallback {

    // --- Propiedades de la vista (View properties) ---
    private var activityDetailCorrespondencesRv: RecyclerView? = null
    private var activityDetailItemsEmpty: EmptyView? = null
    private var activityDetailItemsMoreBt: CuButtonIconRight? = null
    private var activityDetailItemsPb: ProgressBar? = null
    private var activityDetailItemsRv: RecyclerView? = null
    private var activityDetailKmsTv: TextView? = null
    private var activityDetailMouteBt: CuCardInfo? = null
    private var activityDetailNameTv: TextView? = null
    private var activityDetailServicesRv: RecyclerView? = null
    private var activityDetailStationNoLocation: CuCardNoLocation? = null

    // --- Propiedades de datos y control ---
    private var station: Station? = null
    private lateinit var adapter: DetailStationAdapter
    private var locationManager: RodaliesLocationManager? = null
    /**
     * Set by either favorite toggle; onBackPressed reads it to tell the caller that the saved
     * favorites changed.
     */
    private var updateFavorite = false

    // --- Dependencias (Dependency Injection) ---
    @Inject
    lateinit var presenter: DetailStationNewMvp.Presenter
    private val applicationUtils = ApplicationUtils()
    private var stationTracker: StationTracker = TrackerProvider(this).provideStationTracker()

    // --- Propiedades de refresco y tiempo real ---
    var refreshHandler: Handler? = null
    var runnable: Runnable? = null

    override fun getScreenName(): ScreenNames {
        return ScreenNames.STATION_PANEL
    }

    /**
     * The order of the calls below matters: the presenter must be injected before initStationData
     * looks up the station, the station must be known before the toolbar and adapters read it, and
     * the departures adapter must be assigned before loadData can lead to a getData call that uses
     * it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail_station_new)

        // --- Inicialización de vistas ---
        activityDetailStationNoLocation = findViewById(R.id.activityDetailStationNoLocation)
        activityDetailMouteBt = findViewById(R.id.activityDetailMouteBt)
        activityDetailItemsRv = findViewById(R.id.activityDetailItemsRv)
        activityDetailServicesRv = findViewById(R.id.activityDetailServicesRv)
        activityDetailCorrespondencesRv = findViewById(R.id.activityDetailCorrespondencesRv)
        activityDetailNameTv = findViewById(R.id.activityDetailNameTv)
        activityDetailKmsTv = findViewById(R.id.activityDetailKmsTv)
        activityDetailItemsPb = findViewById(R.id.activityDetailItemsPb)
        activityDetailItemsEmpty = findViewById(R.id.activityDetailItemsEmpty)
        activityDetailItemsMoreBt = findViewById(R.id.activityDetailItemsMoreBt)
        locationManager = RodaliesLocationManager(PermissionUtils())

        // --- Inicialización de lógica y datos ---
        initializeDependencies()
        initStationData()
        setupToolbar()
        setupAdapterItems()
        setupAdapterServices()
        setupAdapterCorrespondences()
        loadData()
        onClickImplementations()
        setRefresh()
        activityDetailStationNoLocation?.initialize()
        // The card's click launches an external view intent, so the accessibility announcement is
        // changed to the open-browser string.
        TalkbackUtils.changeTalkbackMessageOnClickAction(activityDetailMouteBt!!, resources.getString(R.string.a11y_openBrowser))
    }

    // --- Métodos de inicialización ---

    private fun initializeDependencies() {
        // Builds a subcomponent from the application component with the departures module and
        // fills the @Inject fields, including presenter.
        val departuresModule = DeparturesModule(this)
        getApplicationComponent().plus(departuresModule).inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every resume so the no-location card reflects permission or location
        // changes made while the screen was in the background.
        activityDetailStationNoLocation?.checkVisibility()
    }

    private fun setupAdapterItems() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        adapter = DetailStationAdapter(this)
        activityDetailItemsRv?.layoutManager = linearLayoutManager
        activityDetailItemsRv?.adapter = adapter
    }

    private fun setupAdapterServices() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The extra true flag is the only difference from the correspondences adapter below; both
        // get their rows directly from the Station, not from the presenter.
        val servicesAdapter = ServicesAdapter(this, true)
        activityDetailServicesRv?.layoutManager = linearLayoutManager
        activityDetailServicesRv?.adapter = servicesAdapter
        station?.let { servicesAdapter.setList(it.services) }
    }

    private fun setupAdapterCorrespondences() {
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        val servicesAdapter = ServicesAdapter(this)
        activityDetailCorrespondencesRv?.layoutManager = linearLayoutManager
        activityDetailCorrespondencesRv?.adapter = servicesAdapter
        station?.let { servicesAdapter.setList(it.correspondences) }
    }

    /**
     * Asks the presenter for departures by station id; with no station it does nothing, so the
     * list keeps its initial state.
     */
    private fun loadData() {
        if (station != null && presenter != null) {
            presenter!!.loadDeparturesByStation(station!!.id)
        }
    }

    /**
     * The first load happens in onCreate, so the first refresh runs 30 s later and then every 30 s
     * after each run, because the runnable posts itself again. The Handler is tied to the looper
     * of the thread running onCreate, so loadData runs there.
     */
    private fun setRefresh() {
        // Interval in millis = 30 segundos
        val interval: Long = 30000
        refreshHandler = Handler()
        runnable = object : Runnable {
            override fun run() {
                loadData()
                refreshHandler?.postDelayed(this, interval)
            }
        }
        refreshHandler?.postDelayed(runnable!!, interval)
    }

    private fun initStationData() {
        // Only a String extra under EXTRA_ID_STATION is read; without it the station stays null
        // and neither the header nor the map is painted.
        val stationId = intent.extras?.getString(EXTRA_ID_STATION)
        if (stationId != null) {
            station = presenter?.getStationById(stationId)
            station?.name?.let {
                stationTracker.sendSelectedStationEvent(this, it)
            }
            paintHeaderInfo()
            paintMap()
        }
    }

    private fun setupToolbar() {
        this.supportActionBar?.hide()
        // The tab passed is the opposite of the current state: a station that is already a
        // favorite gets DETAIL_STATION_NO_FAV and any other gets DETAIL_STATION_FAV, matching what
        // setFavorite and deleteFavorite set after a toggle.
        if (presenter?.existsFavoriteStation(station) == true) {
            applicationUtils?.setToolbar(this, getString(R.string.map_station_title), TabEnum.DETAIL_STATION_NO_FAV, true)
        } else {
            applicationUtils?.setToolbar(this, getString(R.string.map_station_title), TabEnum.DETAIL_STATION_FAV, true)
        }
    }

    // --- Métodos de favoritos ---

    fun setFavorite() {
        updateFavorite = true
        if (station != null) {
            station?.let { presenter?.setFavorite(it) }
            station?.let {
                stationTracker.addFavoriteStationEvent(this, it.name)
            }
            applicationUtils?.setToolbar(this, getString(R.string.map_station_title), TabEnum.DETAIL_STATION_NO_FAV, true)
        }
    }

    /**
     * Mirror of setFavorite: removes the station, logs the removal and switches the toolbar back
     * to the FAV variant.
     */
    fun deleteFavorite() {
        updateFavorite = true
        if (station != null) {
            station?.let { presenter?.deleteFavorite(it) }
            station?.let {
                stationTracker.removeFavoriteStationEvent(this, it.name)
            }
            applicationUtils?.setToolbar(this, getString(R.string.map_station_title), TabEnum.DETAIL_STATION_FAV, true)
        }
    }

    // --- Métodos de la interfaz de usuario ---

    private fun paintHeaderInfo() {
        activityDetailNameTv?.text = station?.name
    }

    private fun paintMap() {
        // The cast assumes the layout holds a SupportMapFragment with this id; onMapReady is
        // called back once the map is ready.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.activityDetailStationMap) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    /**
     * Called by the presenter with the current departures; limited says whether to cut the list.
     * Example: with 8 trains and limited true, rows 0 to 4 are shown with a down-arrow "see more"
     * button; with limited false all 8 are shown with an up-arrow "see less" button; with 5 or
     * fewer trains the button is hidden either way and every train is shown.
     */
    override fun getData(departures: DeparturesRealTime, limited: Boolean) {
        activityDetailItemsPb?.visibility = View.GONE
        activityDetailItemsEmpty?.visibility = View.GONE
        activityDetailItemsRv?.visibility = View.VISIBLE
        activityDetailItemsMoreBt?.visibility = View.VISIBLE

        if (limited) {
            if (departures.trains.size > 5) {
                activityDetailItemsMoreBt?.setData(
                    getString(R.string.schedules_see_more),
                    R.drawable.ic_arrow_down
                )
                // subList returns a view of trains from index 0 up to, but not including, 5, so
                // exactly five rows reach the adapter.
                val sublist = departures.trains.subList(0, 5)
                adapter.setList(sublist, departures.timestamp)
            } else {
                activityDetailItemsMoreBt?.visibility = View.GONE
                adapter.setList(departures.trains, departures.timestamp)
            }
        } else {
            if (departures.trains.size > 5) {
                activityDetailItemsMoreBt?.setData(
                    getString(R.string.schedules_see_less),
                    R.drawable.ic_arrow_up
                )
            } else {
                activityDetailItemsMoreBt?.visibility = View.GONE
            }
            adapter.setList(departures.trains, departures.timestamp)
        }
    }

    /**
     * Replaces the list, button and progress bar with a titled empty message.
     */
    override fun showEmptyView() {
        activityDetailItemsRv?.visibility = View.GONE
        activityDetailItemsMoreBt?.visibility = View.GONE
        activityDetailItemsPb?.visibility = View.GONE
        activityDetailItemsEmpty?.visibility = View.VISIBLE
        activityDetailItemsEmpty?.setData(
            getString(R.string.detail_station_empty_title),
            getString(R.string.detail_station_empty_desc)
        )
    }

    override fun showErrorView(errorTypeEnum: ErrorTypeEnum) {
        // The updates are wrapped in runOnUiThread, so this callback may be invoked from a
        // background thread. Only CODE_SERVER_ERROR shows the server message, and every other
        // error type shows the internet-connection message.
        runOnUiThread {
            activityDetailItemsRv?.visibility = View.GONE
            activityDetailItemsMoreBt?.visibility = View.GONE
            activityDetailItemsPb?.visibility = View.GONE
            activityDetailItemsEmpty?.visibility = View.VISIBLE
            if (errorTypeEnum === ErrorTypeEnum.CODE_SERVER_ERROR) {
                activityDetailItemsEmpty?.setDataOnlyDescription(getString(R.string.server_connection_error))
            } else {
                activityDetailItemsEmpty?.setDataOnlyDescription(getString(R.string.error_internet_connection))
            }
        }
    }

    // --- Implementaciones de clics ---

    private fun onClickImplementations() {
        // The listener goes on the inner MaterialButton with id button_with_arrow rather than on
        // the custom component itself, so clicks on that button reach showMoreItems.
        val material = activityDetailItemsMoreBt?.findViewById<MaterialButton>(R.id.button_with_arrow)
        material?.setOnClickListener { showMoreItems() }
        activityDetailItemsMoreBt?.setData(
            getString(R.string.schedules_see_more),
            R.drawable.ic_arrow_down
        )
        activityDetailMouteBt?.setData(
            getString(R.string.moute_title),
            getString(R.string.moute_desc),
            InfoIconEnum.MOUTE
        )
        activityDetailMouteBt?.setOnClickListener { goToMoute() }
    }

    /**
     * Opens the route link with ACTION_VIEW. With a last known location, the format string gets
     * the "my location" label, the user's longitude and latitude, then the station name, longitude
     * and latitude, in that order. Without a location, only the station's three values are used.
     * With no station nothing happens.
     */
    private fun goToMoute() {
        val location = locationManager?.getLastKnownLocation(this)
        if (location != null && station != null) {
            // Create the URL with the required data (MyLocation, StationName & StationLocation)

                val url = Uri.parse(getString(
                        R.string.moute_url_with_location,
                    getString(R.string.moute_my_location),
                    location.longitude,
                    location.latitude,
                    station?.name,
                    station?.longitude,
                    station?.latitude
                    )
                )
            startActivity(Intent(Intent.ACTION_VIEW, url))
        } else if (station != null) {
            // Create the URL with the required data (StationName & StationLocation)
            val url = Uri.parse(getString(
                R.string.moute_url_without_location,
                station?.name,
                station?.longitude,
                station?.latitude
            ))
            startActivity(Intent(Intent.ACTION_VIEW, url))
        }
    }

    private fun showMoreItems() {
        // Only tells the presenter to show every item; the list changes when the presenter calls
        // getData again.
        presenter?.showAllItems()
    }

    // --- Implementación de OnMapReadyCallback ---

    override fun onMapReady(googleMap: GoogleMap) {
        // The map is a static preview: all gestures are off, and a marker listener that returns
        // true consumes marker taps so the map's default reaction does not happen.
        googleMap.uiSettings.setAllGesturesEnabled(false)
        googleMap.setOnMarkerClickListener { true }
        // Markers and camera are set only after the map has loaded, because the bounds-based
        // camera update in zoomOutByLocations needs the map view to have a size.
        googleMap.setOnMapLoadedCallback {
            val location = locationManager?.getLastKnownLocation(this)
            if (location == null) {
                noLocationLogical(googleMap)
            } else {
                locationLogical(location, googleMap)
            }
        }
    }

    // --- Lógica de mapa (privada) ---

    private fun locationLogical(location: Location, googleMap: GoogleMap) {
        val myLocation = LatLng(location.latitude, location.longitude)
        googleMap.addMarker(
            MarkerOptions()
                .position(myLocation)
                .title(getString(R.string.poi_my_position))
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_maps_indicator_current_position_anim1))
        )
        if (station != null) {
            val stationLocation = LatLng(station!!.latitude, station!!.longitude)
            googleMap.addMarker(
                MarkerOptions()
                    .position(stationLocation)
                    .icon(IconConvertUtils.svgToBitmap(this, R.drawable.ic_poi_rodalies_on))
                    .position(LatLng(station!!.latitude, station!!.longitude))
                    .title(station!!.name)
            )
            zoomOutByLocations(myLocation, stationLocation, googleMap)
            val distance = StationUtils.getInstance().obtainDistance(
                location.latitude, location.longitude, station!!.latitude, station!!.longitude
            )
            if (distance > 0) {
                activityDetailKmsTv?.visibility = View.VISIBLE
                activityDetailKmsTv?.text =
                    StationUtils.getInstance().getDistance(this, distance.toString())
            } else {
                activityDetailKmsTv?.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Builds the smallest box holding both points, because LatLngBounds needs a southwest corner
     * that is not north of the northeast one. Example: origin (41.40, 2.17) and station (41.38,
     * 2.19) give southwest (41.38, 2.17) and northeast (41.40, 2.19), and the camera fits that box
     * with 150 px of padding.
     */
    private fun zoomOutByLocations(originRoute: LatLng, destinationRoute: LatLng, googleMap: GoogleMap) {
        val minLatitud = min(originRoute.latitude, destinationRoute.latitude)
        val minLongitud = min(originRoute.longitude, destinationRoute.longitude)
        val maxLatitud = max(originRoute.latitude, destinationRoute.latitude)
        val maxLongitud = max(originRoute.longitude, destinationRoute.longitude)

        val southwest = LatLng(minLatitud, minLongitud)
        val northeast = LatLng(maxLatitud, maxLongitud)

        try {
            val latLngBounds = LatLngBounds(southwest, northeast)
            googleMap.animateCamera(
                CameraUpdateFactory.newLatLngBounds(
                    latLngBounds,
                    150
                )
            )
        } catch (e: Exception) {
            Log.e(
                DetailStationNewActivity::class.java.simpleName,
                e.localizedMessage
            )
        }
    }

    /**
     * Without a user location the distance label is hidden, and the camera centers on the station
     * at zoom 14 with no tilt or rotation.
     */
    private fun noLocationLogical(googleMap: GoogleMap) {
        activityDetailKmsTv?.visibility = View.INVISIBLE
        if (station != null) {
            val stationLocation = LatLng(station!!.latitude, station!!.longitude)
            googleMap.addMarker(
                MarkerOptions()
                    .position(stationLocation)
                    .icon(IconConvertUtils.svgToBitmap(this, R.drawable.ic_poi_rodalies_on))
                    .position(LatLng(station!!.latitude, station!!.longitude))
                    .title(station!!.name)
            )
            val zoom = 14.0f
            val tilt = 0.0f
            val bearing = 0f
            val cameraPosition =
                CameraPosition.Builder().target(stationLocation).zoom(zoom).bearing(bearing)
                    .tilt(tilt).build()
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))
        }
    }

    // --- Ciclo de vida ---

    override fun onBackPressed() {
        // RESULT_OK with an empty intent is set only when a favorite was toggled, and only on this
        // back-press path; otherwise the result is left as it was.
        if (updateFavorite) {
            setResult(Activity.RESULT_OK, Intent())
        }
        super.onBackPressed()
    }

    override fun onDestroy() {
        // Removing the pending runnable stops the self-reposting refresh loop, so loadData is not
        // called again after the activity is destroyed.
        super.onDestroy()
        if (runnable != null && refreshHandler != null) {
            refreshHandler?.removeCallbacks(runnable!!)
        }
        presenter?.dettachView()
    }

    /**
     * Exposes this activity as the Context the MVP view contract requires.
     */
    override val contextView: Context
        get() = this@DetailStationNewActivity

    /**
     * Intent extra keys; initStationData reads EXTRA_ID_STATION and expects a String under it.
     */
    companion object {
        const val EXTRA_ID_LINE = "cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_LINE"
        const val EXTRA_STATION = "cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.EXTRA_STATION"
        const val EXTRA_ID_STATION = "cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION"
    }
}
