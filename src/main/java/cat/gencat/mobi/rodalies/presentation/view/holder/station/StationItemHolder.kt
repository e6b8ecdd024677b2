package cat.gencat.mobi.rodalies.presentation.view.holder.station

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.presentation.components.CuItemStationDetail

/**
 * A departure row of the station detail, drawn by a CuItemStationDetail card.
 */
class StationItemHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val itemStationDetail: CuItemStationDetail = itemView.findViewById(R.id.itemStationDetail)

    /**
     * The timestamp is the server time the remaining minutes are counted from.
     */
    fun bind(item: TrainDeparturesRealTime, timestamp: String) {
        itemStationDetail.setData(item, timestamp)
    }

    companion object {
        fun createViewHolder(parent: ViewGroup): StationItemHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_station_detail, parent, false)
            return StationItemHolder(view)
        }
    }
}
