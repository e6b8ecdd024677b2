package cat.gencat.mobi.rodalies.presentation.view.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.domain.model.realtime.StationData
import cat.gencat.mobi.rodalies.presentation.view.holder.HomeStationHolder

class HomeStationsAdapter(
    val context: Context,
    val listener: HomeStationAdapterListener
) :
    RecyclerView.Adapter<HomeStationHolder>(), HomeStationHolder.HomeStationListener {

    /**
     * setList copies references into this list, so updates change the caller's StationData objects
     * as well.
     */
    private var list: MutableList<StationData>

    init {
        list = mutableListOf()
    }

    /**
     * Set items list
     * @param cards Items retrieved
     */
    fun setList(cards: List<StationData>) {
        list.clear()
        list.addAll(cards)
        notifyDataSetChanged()
    }

    /**
     * Update departures of the items with the same station
     * @param stationData StationData to update
     */
    fun updateSchedule(stationData: StationData) {
        var position = 0
        // Every entry with the same station id gets the new departures. position ends at the last
        // match, or 0 if there is none.
        for ((index, data) in list.withIndex()) {
            if (data.station.id.contentEquals(stationData.station.id)) {
                data.departuresRealTime = stationData.departuresRealTime
                position = index
            }
        }
        updatePositionWithResult(position, stationData)
    }

    private fun updatePositionWithResult(position: Int, stationData: StationData) {
        // The whole list is rebound, so every updated row shows the new departures.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeStationHolder {
        return HomeStationHolder.createViewHolder(parent, this)
    }

    override fun onBindViewHolder(holder: HomeStationHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    /**
     * Collapses every station, then rebinds so open rows close.
     */
    override fun closeAllDesplegables() {
        for (item in list) {
            item.isOpen = false
        }
        notifyDataSetChanged()
    }

    /**
     * Close expandable holder-view
     * @param item Selected StationData
     */
    override fun closeDesplegableStation(item: StationData) {
        listener.closeDesplegableStation(item)
    }

    /**
     * Refresh information for specific item
     * @param item StationData updated
     */
    override fun refreshData(item: StationData) {
        listener.refreshScheduleStationData(item)
    }

    /**
     * Click on multiple results label
     * @param item Selected StationData
     */
    override fun clickMoreResults(item: StationData) {
        listener.clickMoreResults(item)
    }

    interface HomeStationAdapterListener {

        /**
         * Refresh information for specific item
         * @param item StationData updated
         */
        fun refreshScheduleStationData(item: StationData)

        /**
         * Close expandable rv
         * @param item RV item
         */
        fun closeDesplegableStation(item: StationData)

        /**
         * Open real time information screen with all the info for that route
         * @param item RV item
         */
        fun clickMoreResults(item: StationData)
    }
}
