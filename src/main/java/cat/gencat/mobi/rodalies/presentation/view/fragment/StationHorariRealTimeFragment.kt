package cat.gencat.mobi.rodalies.presentation.view.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.HorariRealTimeAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.DeparturesRealTimeMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.DeparturesRealTimePresenter

/**
 * Shows a station's real-time departures. The host must be a DetailStationActivity with a non-null
 * idStation, or the casts below throw.
 */
class StationHorariRealTimeFragment : Fragment(), DeparturesRealTimeMvp.View, SwipeRefreshLayout.OnRefreshListener {

    var adapter: HorariRealTimeAdapter? = null
    var fragment: View? = null
    private var layoutHeader: LinearLayout? = null
    var manager: LinearLayoutManager? = null
    private var progressBar: ProgressBar? = null
    var presenter: DeparturesRealTimePresenter? = null
    private var rv: RecyclerView? = null
    private var textNoData: TextView? = null
    private var timestamp: String? = null
    private var swipeContainer: SwipeRefreshLayout? = null
    private var refreshHandler: Handler? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        presenter = DeparturesRealTimePresenter(requireContext(), this)

        fragment = inflater.inflate(R.layout.fragment_station_temps_real, null) // This is the view of the Fragment.

        rv = fragment?.findViewById(R.id.fragment_station_temps_real_rv) as RecyclerView // Getting the recycler view.
        layoutHeader = fragment?.findViewById(R.id.fragment_station_temps_real_header_ll) as LinearLayout // Getting the header view.
        progressBar = fragment?.findViewById(R.id.fragment_station_temps_real_pb) as ProgressBar // Getting the progress bar.
        textNoData = fragment?.findViewById(R.id.fragment_station_temps_real_no_data_tv) as TextView // Getting the "no data" text.

        manager = LinearLayoutManager(activity) // Initializing the layout manager

        manager!!.orientation = LinearLayoutManager.VERTICAL // Setting the orientation.

        rv?.layoutManager = manager // Setting the layout manager.

        layoutHeader?.visibility = View.GONE // Header is hidden until there is data.
        progressBar?.visibility = View.VISIBLE // Progress bar is shown while data is loaded.
        textNoData?.visibility = View.GONE // "No data" message is hidden until there is data.

        // The cast and !! throw if the host is another activity or has no station id yet.
        val idStation = (activity as DetailStationActivity).idStation!!

        presenter?.loadDeparturesByStation(idStation) // Requesting list of departures.

        swipeContainer = fragment?.findViewById(R.id.fragment_home_swipe_container) as SwipeRefreshLayout
        swipeContainer?.setOnRefreshListener(this)
        swipeContainer?.setColorSchemeColors(
            ContextCompat.getColor(requireContext(), R.color.orange_action_bar_pull_to_refresh1), ContextCompat.getColor(
                requireContext(),
                R.color.orange_action_bar_pull_to_refresh2
            ), ContextCompat.getColor(requireContext(), R.color.orange_action_bar_pull_to_refresh3), ContextCompat.getColor(requireContext(),
                R.color.white
            )
        )
        // Polling starts only after the first load has been requested above.
        setRefresh()

        return fragment
    }

    override fun onRefresh() {
        val idStation = (activity as DetailStationActivity).idStation!!

        presenter?.loadDeparturesByStation(idStation) // Requesting list of departures.
    }

    // Reloads the departures every 30 seconds while the fragment's view exists.
    private fun setRefresh() {
        // Handler() binds to the looper of the calling thread. Here that is the main thread from
        // onCreateView, so run() executes on the UI thread.
        val refreshHandler = Handler()
        this.refreshHandler = refreshHandler
        refreshHandler.postDelayed(object : Runnable {
            override fun run() {
                // The load is skipped when activity or presenter is null, but the loop
                // keeps running.
                if (activity != null && presenter != null) {

                    val idStation = (activity as DetailStationActivity).idStation!!

                    presenter!!.loadDeparturesByStation(idStation) // Requesting list of departures.
                }
                // Rescheduled outside the check, so it fires again every 30000 ms (30 s) even
                // while loads are skipped.
                refreshHandler.postDelayed(this, 30000L)
            }
        }, 30000L)
    }

    override fun getData(departures: DeparturesRealTime) {

        /*
         * Getting list of trains data.
         */

        swipeContainer?.isRefreshing = false

        // Shown first so a non-empty response ends with it visible; the empty branch hides it
        // again.
        layoutHeader?.visibility = View.VISIBLE // Header is now shown

        // A null list and an empty list are both treated as no data.
        if (departures.trains == null || departures.trains.size == 0) { // Checking if there are trains data or not
            textNoData?.visibility = View.VISIBLE // Since there is no data we show "no data" message.
            layoutHeader?.visibility = View.GONE // And we hide the header.
        } else {
            textNoData?.visibility = View.GONE // Since there is data we hide the "no data" message.
        }

        // A new adapter is built for every response, carrying that response's timestamp.
        adapter = HorariRealTimeAdapter(departures.timestamp) // Creating the adapter.

        adapter!!.list = departures.trains // Adding received data in the adapter.

        timestamp = departures.timestamp

        rv?.adapter = adapter // Adding adapter in the recycler view.

        progressBar?.visibility = View.GONE // Data has been loaded, so we hide the progress bar.
    }

    /**
     * Both loading indicators are cleared and the no-data text is shown; the header and the
     * current list are left unchanged.
     */
    override fun showError() {
        progressBar?.visibility = View.GONE
        swipeContainer?.isRefreshing = false
        textNoData?.visibility = View.VISIBLE // "no data" message is shown
    }

    override fun onDestroyView() {
        refreshHandler?.removeCallbacksAndMessages(null)
        refreshHandler = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter?.dettachView()
    }
    
    /**
     * Departures are requested again on every resume.
     */
    override fun onResume() {
        super.onResume()
        presenter?.let {
            val idStation = (activity as DetailStationActivity).idStation!!
            it.loadDeparturesByStation(idStation)
        }
    }
}
