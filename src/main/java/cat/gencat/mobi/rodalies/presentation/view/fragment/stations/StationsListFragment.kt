/*
 * Shows the station list for the near-stations screen. When the hosting MainActivity has map data,
 * stations are sorted by distance from the last known location; otherwise they are sorted
 * alphabetically. onCreateView creates the presenter, onViewCreated binds the views and search
 * box, and initializeData asks the presenter to load; the presenter calls back getData, which
 * rebuilds the list. The full list in stations and the filtered list in stationsSearch are shared
 * by the search filter, the adapter and click handling. While resumed, location broadcasts re-sort
 * the list, and the scroll position is saved to MainActivity on pause and destroy and restored
 * when the list is rebuilt.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.stations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Correspondence
import cat.gencat.mobi.rodalies.domain.model.LocationRodalies
import cat.gencat.mobi.rodalies.domain.model.MapStateObject
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.components.CuCardNoLocation
import cat.gencat.mobi.rodalies.presentation.utils.NormalizeUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailStation
import cat.gencat.mobi.rodalies.presentation.view.adapter.stations.ListStationDistanceAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.BaseFragment
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.StationMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.StationPresenter
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

import java.util.Locale

class StationsListFragment : BaseFragment(), StationMvp.View {

    private lateinit var fragment_stations_no_location: CuCardNoLocation
    private lateinit var fragment_list_stations_distance_text_view_empty: TextView
    private lateinit var fragment_list_stations_pb: ProgressBar
    /**
     * Taken from MainActivity in initializeData. Its myLastLocation seeds myLocation, and a
     * non-empty valueSearch turns off scroll restoration.
     */
    lateinit var mapStateObject: MapStateObject

    override fun getScreenName(): ScreenNames? {
        return ScreenNames.NEAR_STATIONS_LIST
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Keeps this instance, and so its fields, across configuration changes. The views are
        // still looked up again in each onViewCreated.
        retainInstance = true
        // The presenter must exist before onViewCreated runs, because initializeData calls it.
        presenter = StationPresenter(requireContext(), this)
        return inflater.inflate(R.layout.fragment_stations_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stations_list = view.findViewById(R.id.stations_list)
        stations_search = view.findViewById(R.id.stations_search)
        stations_search_delete = view.findViewById(R.id.stations_search_delete)

        fragment_stations_no_location = view.findViewById(R.id.fragment_stations_no_location)
        fragment_list_stations_pb = view.findViewById(R.id.fragment_list_stations_pb)
        fragment_list_stations_distance_text_view_empty =
            view.findViewById(R.id.fragment_list_stations_distance_text_view_empty)

        manager = LinearLayoutManager(activity)
        manager.orientation = RecyclerView.VERTICAL
        stations_list.layoutManager = manager
        stations_list.setHasFixedSize(true)
        stations_search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Filters again on every keystroke, so the list always reflects the current text.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                setSearchResult(s.toString())
            }
        })
        // Setting empty text fires onTextChanged with "", which restores the full list and hides
        // this button.
        stations_search_delete.setOnClickListener { stations_search.setText("") }
        fragment_stations_no_location.initialize()
        initializeData()
    }

    /**
     * The list passed in is stored, but showData and showDataAlphabetical both replace stations
     * with a fresh fetch from stationsBO.
     */
    override fun getData(stationsList: List<Station>) {
        this.stations = stationsList
        if (!(requireActivity() as MainActivity).hasMapaData()) {
            hideInfo()
        } else {
            showInfo()
        }
    }

    override fun getDataWithItemHorari(stations: List<JourneyDetailStation>, itemHorari: ItemDto) {}

    /**
     * Without map data the presenter loads alphabetically. Otherwise myLocation is copied from
     * mapStateObject first, because showData reads it later and it is lateinit.
     */
    private fun initializeData() {
        fragment_stations_no_location.checkVisibility()
        mapStateObject = (requireActivity() as MainActivity).mapStateObject
        if (!(requireActivity() as MainActivity).hasMapaData()) {
            presenter.loadAllStationsAlphabetical()
        } else {
            myLocation = (requireActivity() as MainActivity).mapStateObject.myLastLocation
            presenter.loadAllStationsOrderDistance(myLocation)
        }
    }

    private fun showInfo() {
        showData()
        stations_list.setVisibility(View.VISIBLE)
        fragment_list_stations_pb.setVisibility(View.GONE)
    }

    private fun hideInfo() {
        showDataAlphabetical()
        stations_list.setVisibility(View.VISIBLE)
        fragment_list_stations_pb.setVisibility(View.GONE)
    }

    /**
     * Rebuilds the distance-sorted list from myLocation and refills the existing stationsSearch
     * list. Scroll is restored only when the list is not empty and no search value is stored. For
     * example, with positionMapList 12 and topnMapList -40, item 12 is placed with its top 40 px
     * above the list's top edge, matching what onPause saved.
     */
    private fun showData() {
        stations = FrontControllerRodalies.getInstance().stationsBO.getAllStationsOrderDistance(
            requireContext(),
            myLocation
        )
        stationsSearch.clear()
        stationsSearch.addAll(stations)
        listStationsAdapter = ListStationDistanceAdapter(this, stationsSearch)
        stations_list.setAdapter(listStationsAdapter)
        if (stations.size > 0 && mapStateObject.valueSearch.length == 0) {
            val position = (requireActivity() as MainActivity).positionMapList

            if (stations_list.getLayoutManager() != null) {
                manager.scrollToPositionWithOffset(position, (requireActivity() as MainActivity).topnMapList)
            }
        }
    }

    /**
     * Same restore logic as showData, but with alphabetical order and a newly created
     * stationsSearch list. The contentEquals("") check is equivalent to showData's length check.
     */
    private fun showDataAlphabetical() {
        stations = FrontControllerRodalies.getInstance().stationsBO.getAllStationsAlphabetical(
            requireContext()
        )
        stationsSearch = ArrayList()
        stationsSearch.addAll(stations)
        listStationsAdapter =
            ListStationDistanceAdapter(this, stationsSearch)
        stations_list.setAdapter(listStationsAdapter)
        if (stations.size > 0 && mapStateObject.valueSearch.contentEquals("")) {
            val position = (requireActivity() as MainActivity).positionMapList

            if (stations_list.getLayoutManager() != null) {
                manager.scrollToPositionWithOffset(position, (requireActivity() as MainActivity).topnMapList)
            }
        }
    }

    /**
     * Expects the extra to hold a LocationRodalies. It updates myLocation and mapStateObject, then
     * rebuilds the distance list.
     */
    private val changeLocationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val bundle = intent.extras
            val locationRodalies = bundle?.getSerializable(
                "cat.gencat.mobi.rodaliesapp.services.LoadLocationManagerRodalies.LOCATION_CHANGE"
            ) as LocationRodalies?
            myLocation = locationRodalies!!.location
            mapStateObject.myLastLocation = myLocation
            // The fragment may be detached when the broadcast arrives. In that case myLocation is
            // already updated, but MainActivity and the list are not.
            val currentActivity = activity
            if (currentActivity != null) {
                (currentActivity as MainActivity).setMapData(mapStateObject)
                showInfo()
                // showInfo resets stationsSearch to every station, so any typed filter has to be
                // applied again.
                if (stations_search.text.isNotEmpty()) {
                    setSearchResult(stations_search.text.toString())
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume and unregistered in onPause, so location updates only
        // reach this fragment while it is active.
        LocalBroadcastManager.getInstance(requireActivity())
            .registerReceiver(
                changeLocationReceiver,
                IntentFilter("cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOCATION_CHANGES")
            )
    }

    override fun onPause() {
        // Saves the first visible item and its child's top offset, or 0 when nothing is laid out,
        // together with an empty search value. These are the values showData later uses to restore
        // the scroll.
        val position = manager.findFirstVisibleItemPosition()
        val v = stations_list.getChildAt(0)
        val top = if (v == null) 0 else v.top
        (requireActivity() as MainActivity).setListMapPosition(
            position,
            top,
            ""
        )
        // Any exception from unregistering is ignored, so super.onPause still runs.
        try {
            LocalBroadcastManager.getInstance(requireActivity())
                .unregisterReceiver(changeLocationReceiver)
        } catch (e: Exception) {
        }
        super.onPause()
    }

    override fun onDestroyView() {
        // The position is saved only while the activity itself is not being destroyed.
        if (!(requireActivity() as MainActivity).isActivityDestroy()) {
            val position = manager.findFirstVisibleItemPosition()
            val v = stations_list.getChildAt(0)
            val top = if (v == null) 0 else v.top
            (requireActivity() as MainActivity).setListMapPosition(
                position,
                top,
                ""
            )
        }
        super.onDestroyView()
    }


    override fun getContextView(): Context? {
        return requireContext()
    }


    private lateinit var stations_list: RecyclerView
    private lateinit var stations_search: EditText
    private lateinit var manager: LinearLayoutManager
    private lateinit var presenter: StationMvp.Presenter
    /**
     * Full station list in the current sort order; the search filter always reads from this list.
     */
    private var stations: List<Station> = ArrayList()
    /**
     * Filtered subset shown by the adapter. Adapter positions index into this list, not into
     * stations.
     */
    private var stationsSearch = ArrayList<Station>()
    private lateinit var listStationsAdapter: ListStationDistanceAdapter
    private lateinit var myLocation: Location
    private lateinit var stations_search_delete: ImageView

    /**
     * adapterPosition must refer to the current stationsSearch. The line id sent is the id of the
     * first train correspondence, so at least one non-null correspondence is required.
     */
    fun performClickLogic(adapterPosition: Int) {
        val correspondenceTrains: List<Correspondence?> =
            FrontControllerRodalies.getInstance().correspondenceBO.getTrainCorrespondence(
                stationsSearch[adapterPosition]
            )
        val detailView = Intent(activity, DetailStationNewActivity::class.java)
        detailView.putExtra(
            "cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION",
            stationsSearch[adapterPosition].id
        )
        detailView.putExtra(
            "cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_LINE",
            correspondenceTrains[0]!!.id
        )
        startActivity(detailView)
    }

    /**
     * Matching ignores case by uppercasing with Locale.ROOT. Only the station name goes through
     * normalizeString, not the search text. Input without accents can therefore match via the
     * normalized name, and input with accents can match via the raw name. Because of the else-if,
     * each station is added at most once.
     */
    private fun setSearchResult(search: String) {
        if (search.contentEquals("")) {
            stations_search_delete.visibility = View.GONE
        } else {
            stations_search_delete.visibility = View.VISIBLE
        }
        stationsSearch.clear()
        // Match either the accent-normalized name or the raw name
        for (station in stations) {
            if (NormalizeUtils
                    .normalizeString(station.name.uppercase(Locale.ROOT))!!
                    .contains(search.uppercase(Locale.ROOT))
            ) {
                stationsSearch.add(station)
            } else if (station.name.uppercase(Locale.ROOT).contains(
                    search.uppercase(Locale.ROOT)
                )
            ) {
                stationsSearch.add(station)
            }
        }
        // A new adapter is set after each filter, so the list is rebuilt on every keystroke.
        showHideEmptyMessage(stationsSearch)
        listStationsAdapter =
            ListStationDistanceAdapter(this, stationsSearch)
        stations_list.setAdapter(listStationsAdapter)
    }

    /**
     * The empty message is shown only when the filter matched no station.
     */
    private fun showHideEmptyMessage(stations: List<Station>?) {
        if (stations!!.isEmpty()) {
            fragment_list_stations_distance_text_view_empty.setVisibility(View.VISIBLE)
        } else {
            fragment_list_stations_distance_text_view_empty.setVisibility(View.GONE)
        }
    }


}
