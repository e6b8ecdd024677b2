/*
 * Renders one station row of a RecyclerView: the station name, an optional distance, and a
 * collapsible panel that holds up to three real-time departures or a spinner or a message instead.
 * bind fills the row in a fixed order: name, distance, panel open state, then departure content.
 * The panel step shows the spinner whenever the station is open, and the departure step then
 * replaces it or leaves it up. Whether the panel is open is read from StationData.isOpen, so a
 * recycled holder restores it from the item. Toggle and "more" clicks go to HomeStationListener.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.StationData
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import cat.gencat.mobi.rodalies.presentation.components.CuItemStationHome
import cat.gencat.mobi.rodalies.presentation.components.EmptyView
import cat.gencat.mobi.rodalies.presentation.utils.StationUtils
import cat.gencat.mobi.rodalies.utils.InternetUtils

import com.google.android.material.button.MaterialButton

/**
 * Holds the row's views, looked up once from itemView. The listener is passed in by
 * createViewHolder and receives every click this row produces.
 */
class HomeStationHolder(itemView: View, var listener: HomeStationListener) : RecyclerView.ViewHolder(itemView) {

    private val itemHomeStationTv: TextView = itemView.findViewById(R.id.itemHomeStationTv)
    private val itemHomeDistanceTv: TextView = itemView.findViewById(R.id.itemHomeDistanceTv)

    private val itemStationDesplegableBt: ImageButton = itemView.findViewById(R.id.itemStationDesplegableBt)
    private val itemStationsPb: ProgressBar = itemView.findViewById(R.id.itemStationsPb)

    private val itemStationsDesplegableLayout: LinearLayout = itemView.findViewById(R.id.itemStationsDesplegableLayout)

    private val itemStationsMoreResultsBt: CuButtonIconRight = itemView.findViewById(R.id.itemStationsMoreResultsBt)
    private val itemHomeStationDeparturesTv1: CuItemStationHome = itemView.findViewById(R.id.itemHomeStationDeparturesTv1)
    private val itemHomeStationDeparturesTv2: CuItemStationHome = itemView.findViewById(R.id.itemHomeStationDeparturesTv2)
    private val itemHomeStationDeparturesTv3: CuItemStationHome = itemView.findViewById(R.id.itemHomeStationDeparturesTv3)
    private val itemStationsEmptyView: EmptyView = itemView.findViewById(R.id.itemStationsEmptyView)

    /**
     * The order matters: desplegableLogical makes the spinner visible for an open item before
     * departuresLogical decides whether to hide it.
     */
    fun bind(item: StationData) {
        itemHomeStationTv.text = item.station.name
        distanceLogical(item)
        desplegableLogical(item)
        departuresLogical(item)
        itemStationsMoreResultsBt.setData(itemView.context.getString(R.string.search_info_footer_more))
    }

    /**
     * The cases are checked in priority order. With no connection the error message wins even if
     * departures are already cached. A server error comes next, then a non-empty train list, then
     * an empty result. A null departuresRealTime falls through to the loading state.
     */
    private fun departuresLogical(item: StationData) {
        if (!InternetUtils.hasInternet(itemView.context)) {
            loadInfoViewsLogical()
            itemStationsPb.visibility = View.GONE
            itemStationsEmptyView.visibility = View.VISIBLE
            itemStationsEmptyView.setDataOnlyDescription(itemView.context.getString(R.string.error_internet_connection))
            return
        }

        if (item.departuresRealTime != null && item.departuresRealTime!!.isServerError) {
            loadInfoViewsLogical()
            itemStationsPb.visibility = View.GONE
            itemStationsEmptyView.visibility = View.VISIBLE
            itemStationsEmptyView.setDataOnlyDescription(itemView.context.getString(R.string.error_server))
            return
        }

        // At most three trains are shown, taken from the start of the list. For example, 5 trains
        // fill rows 1 to 3 and the last two are not shown. 2 trains fill rows 1 and 2 and hide row
        // 3. Every row uses the same response timestamp.
        if (item.departuresRealTime != null && item.departuresRealTime?.trains != null && item.departuresRealTime?.trains!!.isNotEmpty()) {
            itemStationsPb.visibility = View.GONE
            itemStationsEmptyView.visibility = View.GONE
            if (item.departuresRealTime?.trains!!.size == 1) {
                itemHomeStationDeparturesTv1.visibility = View.VISIBLE
                itemHomeStationDeparturesTv2.visibility = View.GONE
                itemHomeStationDeparturesTv3.visibility = View.GONE
                itemHomeStationDeparturesTv1.setData(item.departuresRealTime!!.trains!!.first(), item.departuresRealTime!!.timestamp)
            } else if (item.departuresRealTime?.trains!!.size == 2) {
                itemHomeStationDeparturesTv1.visibility = View.VISIBLE
                itemHomeStationDeparturesTv2.visibility = View.VISIBLE
                itemHomeStationDeparturesTv3.visibility = View.GONE
                itemHomeStationDeparturesTv1.setData(item.departuresRealTime!!.trains!!.first(), item.departuresRealTime!!.timestamp)
                itemHomeStationDeparturesTv2.setData(item.departuresRealTime!!.trains?.get(1)!!, item.departuresRealTime!!.timestamp)
            } else {
                itemHomeStationDeparturesTv1.visibility = View.VISIBLE
                itemHomeStationDeparturesTv2.visibility = View.VISIBLE
                itemHomeStationDeparturesTv3.visibility = View.VISIBLE
                itemHomeStationDeparturesTv1.setData(item.departuresRealTime!!.trains!!.first(), item.departuresRealTime!!.timestamp)
                itemHomeStationDeparturesTv2.setData(item.departuresRealTime!!.trains?.get(1)!!, item.departuresRealTime!!.timestamp)
                itemHomeStationDeparturesTv3.setData(item.departuresRealTime!!.trains?.get(2)!!, item.departuresRealTime!!.timestamp)
            }
        } else if (item.departuresRealTime != null && (item.departuresRealTime?.trains == null || item.departuresRealTime?.trains!!.isEmpty())) {
            itemHomeStationDeparturesTv1.visibility = View.GONE
            itemHomeStationDeparturesTv2.visibility = View.GONE
            itemHomeStationDeparturesTv3.visibility = View.GONE
            itemStationsPb.visibility = View.GONE
            itemStationsEmptyView.visibility = View.VISIBLE
            itemStationsEmptyView.setData(itemView.context.getString(R.string.search_not_value), itemView.context.getString(R.string.search_not_items_horaris_not_availables))
        } else {
            // No departures loaded yet: keep showing the progress bar
            loadInfoViewsLogical()
        }
    }

    /**
     * Sets the arrow, content description and panel visibility from item.isOpen. It then installs
     * click handlers that capture this item. A rebind replaces the handlers, so a recycled row
     * never acts on its old station.
     */
    private fun desplegableLogical(item: StationData) {
        if (item.isOpen) {
            itemStationsPb.visibility = View.VISIBLE
            itemStationsDesplegableLayout.visibility = View.VISIBLE
            itemStationDesplegableBt.setImageResource(R.drawable.ic_arrow_up)
            itemStationDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_close)
        } else {
            itemStationsPb.visibility = View.GONE
            itemStationsDesplegableLayout.visibility = View.GONE
            itemStationDesplegableBt.setImageResource(R.drawable.ic_arrow_down)
            itemStationDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_open)
        }
        itemStationDesplegableBt.setOnClickListener {
            // The branch is chosen by the panel's current visibility, not by item.isOpen.
            if (itemStationsDesplegableLayout.visibility == View.GONE) {
                // Other rows are closed before this station's refresh is requested and before it
                // is marked open. After that the row stays in the loading state until
                // departuresLogical runs again on a later bind.
                listener.closeAllDesplegables()
                listener.refreshData(item)
                item.isOpen = true
                loadInfoViewsLogical()
                itemStationDesplegableBt.setImageResource(R.drawable.ic_arrow_up)
                itemStationsDesplegableLayout.visibility = View.VISIBLE
                itemStationDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_close)
            } else {
                // On collapse the holder does not clear item.isOpen itself. Only the listener call
                // receives the item here.
                listener.closeDesplegableStation(item)
                itemStationsPb.visibility = View.GONE
                itemStationDesplegableBt.setImageResource(R.drawable.ic_arrow_down)
                itemStationsDesplegableLayout.visibility = View.GONE
                itemStationDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_open)
            }
        }

        // The clickable button lives inside the CuButtonIconRight component, so the handler is set
        // on its inner view found by id.
        itemStationsMoreResultsBt.findViewById<MaterialButton>(R.id.button_with_arrow)
            .setOnClickListener {
                listener.clickMoreResults(item)
            }
    }

    /**
     * Resets the panel to its loading look: the spinner is shown and all three departure rows and
     * the empty view are hidden. Callers that show a message turn the spinner back off afterwards.
     */
    private fun loadInfoViewsLogical() {
        itemStationsPb.visibility = View.VISIBLE
        itemHomeStationDeparturesTv1.visibility = View.GONE
        itemHomeStationDeparturesTv2.visibility = View.GONE
        itemHomeStationDeparturesTv3.visibility = View.GONE
        itemStationsEmptyView.visibility = View.GONE
    }

    /**
     * A distance of zero or less hides the label. INVISIBLE keeps its space in the layout, so rows
     * with and without a distance line up. The value is passed to StationUtils as a string for
     * formatting.
     */
    private fun distanceLogical(item: StationData) {
        if (item.station.distance > 0) {
            itemHomeDistanceTv.visibility = View.VISIBLE
            itemHomeDistanceTv.text = StationUtils.getInstance().getDistance(itemView.context, item.station.distance.toString())
        } else {
            itemHomeDistanceTv.visibility = View.INVISIBLE
        }
    }

    companion object {
        /**
         * Inflates with attachToRoot false, because RecyclerView attaches the row itself. parent
         * may be null, in which case the context comes from parent?.context.
         */
        fun createViewHolder(parent: ViewGroup?, listener: HomeStationListener): HomeStationHolder {
            val view: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_home_station, parent, false)
            return HomeStationHolder(view, listener)
        }
    }

    /**
     * These are the callbacks the row triggers. refreshData and closeAllDesplegables fire only
     * when a panel opens, and closeDesplegableStation fires only when one closes.
     */
    interface HomeStationListener {
        fun clickMoreResults(item: StationData)

        fun closeAllDesplegables()

        fun refreshData(item: StationData)

        fun closeDesplegableStation(item: StationData)
    }
}
