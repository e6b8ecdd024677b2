/*
 * Lists real-time train departures for a station, with one StationItemHolder row per
 * TrainDeparturesRealTime. setList stores a timestamp alongside the departures, and every row is
 * bound with that same timestamp.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.stations

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.presentation.view.holder.station.StationItemHolder

class DetailStationAdapter(val context: Context) : RecyclerView.Adapter<StationItemHolder>() {

    private var timestamp : String? = null
    private val list: ArrayList<TrainDeparturesRealTime> = ArrayList()

    /**
     * Copies cards into the adapter's own list, so later changes to the caller's list do not reach
     * the adapter until setList is called again.
     */
    fun setList(cards: List<TrainDeparturesRealTime>, timestamp: String) {
        this.timestamp = timestamp
        list.clear()
        list.addAll(cards)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StationItemHolder {
        return StationItemHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: StationItemHolder, position: Int) {
        holder.bind(list[position], timestamp ?: "")
    }

    override fun getItemCount() = list.size
}
