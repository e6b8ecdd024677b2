/*
 * Holds a mutable list of Home cards, picks a view-holder kind for each card from its type value,
 * and lets each holder draw itself through decorate. Replacing the list and removing a card both
 * call notifyDataSetChanged, so every visible card is rebound. Removal waits for confirmation in a
 * dialog, and taps on a card's root view are reported to HomeListener with the item at the
 * holder's current position.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.domain.model.home.Home
import cat.gencat.mobi.rodalies.presentation.view.holder.home.GeneralRodaliesViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.home.NearStationsViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.home.SchedulesFavoritesViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.home.StationsFavoritesViewHolder
import cat.gencat.mobi.rodalies.presentation.view.holder.home.WarningsViewHolder

class HomeCardsAdapter(
    var context: Context,
    var listener: HomeListener,
    var savedInstance: Bundle?,
    val selectedLines: List<LineConfiguration>
) : RecyclerView.Adapter<GeneralRodaliesViewHolder<Home>>() {
    var listData: MutableList<Home>

    init {
        listData = ArrayList()
        setList(ArrayList())
    }

    fun setList(homeList: MutableList<Home>) {
        // The list is stored by reference, so later changes the caller makes to it are shown after
        // the next notify.
        listData = homeList
        notifyDataSetChanged()
    }

    fun removeItem(item: Home) {
        // The list changes only when the positive button is pressed, and the item is removed by
        // equality; if no item matches, nothing is removed but the adapter is still notified.
        AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar)
            .setTitle(context.getString(R.string.home_card_remove))
            .setMessage(context.getString(R.string.home_card_remove_sure))
            .setPositiveButton(context.getString(R.string.yes)) { dialog, which ->
                listData.remove(item)
                notifyDataSetChanged()
            }
            .setNegativeButton(context.getString(R.string.cancel)) { dialog, which -> }
            .setIcon(android.R.drawable.ic_dialog_alert)
            .show()
    }


    override fun getItemCount(): Int {
        return listData.size
    }

    override fun onBindViewHolder(holder: GeneralRodaliesViewHolder<Home>, position: Int) {
        holder.decorate(listData[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralRodaliesViewHolder<Home> {
        var holder: GeneralRodaliesViewHolder<Home>
        // viewType is the card's type from getItemViewType: 0 warnings, 1 schedule favorites, 2
        // station favorites, 4 near stations; 3 and any other value fall to else and get a
        // station-favorites holder.
        holder = when (viewType) {
            0 -> { //warnings
                WarningsViewHolder.createWarningsViewHolder(parent, listener, selectedLines) as GeneralRodaliesViewHolder<Home>
            }
            1 -> { //schedules favorites
                SchedulesFavoritesViewHolder.createSchedulesFavoritesViewHolder(parent, listener) as GeneralRodaliesViewHolder<Home>


            }
            2 -> { //stations favorites
                StationsFavoritesViewHolder.createStationsFavoritesViewHolder(parent, listener) as GeneralRodaliesViewHolder<Home>
            }
            4 -> {//nearStations
                NearStationsViewHolder.createNearStationsViewHolder(parent, savedInstance) as GeneralRodaliesViewHolder<Home>
            }
            else ->{
                StationsFavoritesViewHolder.createStationsFavoritesViewHolder(parent, listener) as GeneralRodaliesViewHolder<Home>
            }
        }
        holder.rootView.setOnClickListener {
            // The position is read when the tap happens because a holder is reused for different
            // rows; NO_POSITION (-1) means the row was removed or is not yet laid out, and
            // indexing with it would throw.
            val position = holder.getAdapterPosition()
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemHomeListener(listData[position])
            }
        }
        return holder
    }

    interface HomeListener {
        fun onClickAddStation()
        fun onClickSearchSchedule()
        fun onItemHomeListener(homeItem: Home)
        fun onRemoveItem(item: Home)
    }

    override fun getItemViewType(position: Int): Int {
        return listData[position].type
    }
}
