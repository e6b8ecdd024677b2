/*
 * Feeds a RecyclerView that draws a train's route as a vertical strip of rows built from one
 * TrainInfoRealTime. The rows are an origin row, a dotted connector, then one row per entry in
 * train.stations, with the first shown as the next stop and the final one as the last stop.
 * getItemViewType and onBindViewHolder map positions the same way, with station rows offset by
 * two, so the two methods must change together. The adapter passes itself to the station holders
 * as their listener: expand or collapse rebinds one row, while more and less go on to the listener
 * given at construction.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.DottedViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.FirstStationViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.GenericRTViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.LastStationViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.MiddleStationViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.traininfo.NextStationViewHolder
import cat.gencat.mobi.rodalies.presentation.view.listener.OnClickExpandView
import cat.gencat.mobi.rodalies.presentation.view.listener.OnClickMoreItems

/**
 * Row view types returned by getItemViewType and switched on in onCreateViewHolder.
 */
private const val FIRST_STATION = 0
private const val DOTTED_ITEM = 1
private const val NEXT_STATION = 2
private const val MIDDLE_STATION = 3
private const val LAST_STATION = 4

class TrainInfoRealTimeAdapter(private var trainInfo: TrainInfoRealTime, var recyclerView: RecyclerView?, private val listenerMore: OnClickMoreItems, private val numberStations: Int) : RecyclerView.Adapter<GenericRTViewHolder>(), OnClickExpandView, OnClickMoreItems {

    /**
     * Inflates the layout that matches the view type, and any value outside the five constants
     * gets a middle-station row. Every holder except the dotted one receives this adapter as its
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GenericRTViewHolder {
        when (viewType) {
            FIRST_STATION -> {
                val v1 = LayoutInflater.from(parent.context).inflate(R.layout.item_termometer_realtime_first, parent, false)
                return FirstStationViewHolder(v1, this)
            }
            DOTTED_ITEM -> {
                val v1 = LayoutInflater.from(parent.context).inflate(R.layout.item_termometer_realtime_dotted, parent, false)
                return DottedViewHolder(v1)
            }
            NEXT_STATION -> {
                val v1 = LayoutInflater.from(parent.context).inflate(R.layout.item_termometer_realtime_next, parent, false)
                return NextStationViewHolder(v1, this)
            }
            MIDDLE_STATION -> {
                val v1 = LayoutInflater.from(parent.context).inflate(R.layout.item_termometer_realtime_middle, parent, false)
                return MiddleStationViewHolder(v1, this)
            }
            LAST_STATION -> {
                val v1 = LayoutInflater.from(parent.context).inflate(R.layout.item_termometer_realtime_last, parent, false)
                return LastStationViewHolder(v1, this)
            }
            else -> {
                val v1 = LayoutInflater.from(parent.context).inflate(R.layout.item_termometer_realtime_middle, parent, false)
                return MiddleStationViewHolder(v1, this)
            }
        }
    }

    /**
     * Positions 0 and 1 are fixed rows, and station i sits at position i + 2. With 4 stations
     * there are 6 rows: position 2 is next, 3 and 4 are middle, and 5 is last. Position 2 is
     * tested before size + 1, so with one station it is caught here and typed as last.
     */
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            0 -> FIRST_STATION
            1 -> DOTTED_ITEM
            2 -> if (trainInfo.train.stations.size == 1) {
                LAST_STATION
            } else {
                NEXT_STATION
            }
            (trainInfo.train.stations.size + 1) -> LAST_STATION
            else -> MIDDLE_STATION
        }
    }

    override fun onBindViewHolder(holder: GenericRTViewHolder, position: Int) {
        when (position) {
            0 -> {
                // The origin row is decorated only when an origin code is present; otherwise the
                // inflated layout is left as it is.
                if (trainInfo.train.originStation != null && trainInfo.train.originStation!!.isNotEmpty()) {
                    val station = FrontControllerRodalies.getInstance().stationsBO.getStationById(
                        holder.itemView.context,
                        trainInfo.train.originStation)
                    (holder as FirstStationViewHolder).decorate(station, trainInfo)
                }
            }
            1 -> {
                // This is the same test used at position 2, where the next-station row is also
                // hidden.
                if (trainInfo.train.originStation == trainInfo.train.stations[0].stationCode) {
                    //Amaga linia punejada
                    (holder as DottedViewHolder).hide()
                }
            }
            2 -> {
                if (trainInfo.train.stations.size == 1) {
                    (holder as LastStationViewHolder).decorate(trainInfo.train.stations[position - 2], trainInfo.train.line)
                } else {
                    if (trainInfo.train.originStation == trainInfo.train.stations[0].stationCode) {
                        //Amaga seguent estació
                        (holder as NextStationViewHolder).hide()
                    } else {
                        val viewHolder = holder as NextStationViewHolder
                        viewHolder.decorate(trainInfo.train.stations[0], trainInfo.train.line)
                        // The button gets numberStations minus one, so 5 becomes 4, together with
                        // the compact-mode flag from the data.
                        viewHolder.setButtonMore(numberStations - 1, trainInfo.isSmallMode)
                    }
                }
            }
            // This is checked after position 2, so a one-station list never reaches it; here
            // position - 2 equals stations.size - 1.
            itemCount - 1 -> {
                (holder as LastStationViewHolder).decorate(trainInfo.train.stations[position - 2], trainInfo.train.line)
            }
            else -> {
                (holder as MiddleStationViewHolder).decorate(trainInfo.train.stations[position - 2], trainInfo.train.line)
            }
        }
    }

    override fun getItemCount(): Int {
        // Two fixed rows plus one per station, so 3 stations give 5 rows.
        return (trainInfo.train.stations.size) + 2
    }

    /**
     * A holder calls this when it expands or collapses, and rebinding only that row redraws it in
     * its new state.
     */
    override fun OnExpand(position: Int) {
        notifyItemChanged(position)
    }

    override fun OnCollapse(position: Int) {
        notifyItemChanged(position)
    }

    /**
     * More and less clicks from holders pass straight to the listener given at construction.
     */
    override fun onClickMore() {
        listenerMore.onClickMore()
    }

    override fun onClickLess() {
        listenerMore.onClickLess()
    }

    fun setItems(trainInfo: TrainInfoRealTime) {
        // Replaces the data and rebinds every row, because the count and the view types may all
        // change.
        this.trainInfo = trainInfo
        notifyDataSetChanged()
    }
}
