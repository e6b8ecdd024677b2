package cat.gencat.mobi.rodalies.presentation.view.adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleFavoriteItem
import cat.gencat.mobi.rodalies.presentation.view.holder.HomeScheduleHolder

class HomeScheduleAdapter(
    val context: Context,
    val listener: HomeScheduleAdapterListener
) :
    RecyclerView.Adapter<HomeScheduleHolder>(), HomeScheduleHolder.HomeSchedulerListener {

    /**
     * setList copies references into this list, so the items are the same objects the caller
     * passed in.
     */
    private var list: MutableList<ScheduleFavoriteItem>

    init {
        list = mutableListOf()
    }

    /**
     * Set items list
     * @param cards Items retrieved
     */
    fun setList(cards: List<ScheduleFavoriteItem>) {
        list.clear()
        list.addAll(cards)
        notifyDataSetChanged()
    }

    /**
     * Update schedule of the items with the same origin and destination
     * @param scheduleFavoriteItem ScheduleFavoriteItem to update
     */
    fun updateSchedule(scheduleFavoriteItem: ScheduleFavoriteItem) {
        var position = 0
        // Every item with the same origin and destination gets the new schedule. position ends at
        // the last match, or 0 if nothing matches.
        for ((index, item) in list.withIndex()) {
            // Ids are compared by content, not by reference.
            if (item.idStationOrigin.contentEquals(scheduleFavoriteItem.idStationOrigin) &&
                item.idStationDestination.contentEquals(scheduleFavoriteItem.idStationDestination)
            ) {
                item.horari = scheduleFavoriteItem.horari
                position = index
            }
        }
        updatePositionWithResult(position, scheduleFavoriteItem)
    }

    private fun updatePositionWithResult(
        position: Int,
        scheduleFavoriteItem: ScheduleFavoriteItem
    ) {
        // The whole list is rebound, so every updated row shows the new schedule.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeScheduleHolder {
        // Each holder reports to this adapter, which forwards refresh, close and more-results
        // events to the outer listener.
        return HomeScheduleHolder.createViewHolder(parent, this)
    }

    override fun onBindViewHolder(holder: HomeScheduleHolder, position: Int) {
        holder.bind(list[position])
    }

    override fun getItemCount(): Int = list.size

    /**
     * Collapses every item, then rebinds so rows that are open are drawn closed.
     */
    override fun closeAllDesplegables() {
        for (item in list) {
            item.isOpen = false
        }
        notifyDataSetChanged()
    }

    /**
     * Refresh information from holder-item
     * @param item Selected ScheduleFavoriteItem
     */
    override fun refreshData(item: ScheduleFavoriteItem) {
        listener.refreshScheduleData(item)
    }

    /**
     * Close expandable holder-view
     * @param item Selected ScheduleFavoriteItem
     */
    override fun closeDesplegableSchedule(item: ScheduleFavoriteItem) {
        listener.closeDesplegableSchedule(item)
    }

    /**
     * Click on multiple results label
     * @param item Selected ScheduleFavoriteItem
     */
    override fun clickMoreResults(item: ScheduleFavoriteItem) {
        listener.clickMoreResults(item)
    }

    interface HomeScheduleAdapterListener {

        /**
         * Refresh information for specific item
         * @param item ScheduleFavoriteItem updated
         */
        fun refreshScheduleData(item: ScheduleFavoriteItem)

        /**
         * Close expandable rv
         * @param item Rv item
         */
        fun closeDesplegableSchedule(item: ScheduleFavoriteItem)

        /**
         * Open schedule screen with all the travels for that route
         * @param item Rv item
         */
        fun clickMoreResults(item: ScheduleFavoriteItem)
    }

}
