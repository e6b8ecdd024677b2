/*
 * Shows the user's favourite stations as rows in a RecyclerView, each with the station name, a
 * star and a divider. The parent holder passes lists in through displayList or refreshView, and
 * each call replaces the whole list and redraws every row. Each row's holder handles its own
 * clicks. Tapping the star removes the station from favourites and asks the parent to drop that
 * row. Any other tap asks the parent to move the station to the front, logs the selection and
 * opens the station detail screen with the station id.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.adapter.homecards

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.station.StationTracker
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.PredicateLayout
import cat.gencat.mobi.rodalies.presentation.view.holder.home.StationsFavoritesViewHolder

class FavoriteStationItemAdapter(
    var context: Context,
    var parent: StationsFavoritesViewHolder
) :
    RecyclerView.Adapter<FavoriteStationItemAdapter.FavouriteStationViewHolder>() {

    /**
     * Null until a list is first passed in, in which case getItemCount reports zero rows.
     */
    private var listStations: List<Station>? = null

    fun displayList(stations: List<Station>) {
        listStations = stations
        notifyDataSetChanged()
    }

    /**
     * Either branch stores the new list and calls notifyDataSetChanged, so every visible row is
     * bound again.
     */
    fun refreshView(stations: List<Station>) {
        if (stations.size > 2) {
            listStations = stations
            notifyDataSetChanged()
        } else
            displayList(stations)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteStationViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_favorite_station,
                parent,
                false
            )
        return FavouriteStationViewHolder(view)
    }

    override fun getItemCount(): Int = listStations?.size ?: 0

    override fun onBindViewHolder(holder: FavouriteStationViewHolder, position: Int) {
        holder.decorate(listStations?.get(position))

        // Hides the divider under the last row only; with three stations, position 2 gets
        // INVISIBLE, which unlike GONE keeps the divider's space in the layout.
        if (position == (listStations?.size ?: 1) - 1) {
            holder.divider.visibility = View.INVISIBLE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
    }

    /**
     * Inner so that click handling can reach the adapter's context and parent holder.
     */
    inner class FavouriteStationViewHolder(
        var view: View
    ) :
        RecyclerView.ViewHolder(view), View.OnClickListener {

        var item: Station? = null
        private val tv: TextView = view.findViewById(R.id.icard_favourite_station_item_tv)
        private val star: ImageView = view.findViewById(R.id.card_favourite_station_item_star)
        var correspondences: PredicateLayout =
            view.findViewById(R.id.icard_favourite_station_item_correspondences)
        val divider: View = view.findViewById(R.id.card_favourite_station_item_divider)

        /**
         * Built on first use, so rows that are never clicked create no tracker.
         */
        private val stationTracker: StationTracker by lazy {
            TrackerProvider(view.context).provideStationTracker()
        }

        fun decorate(item: Station?) {
            tv.text = ""
            tv.text = item?.name
            // Both the star and the whole row report to this holder's onClick, which tells them
            // apart by view id.
            star.setOnClickListener(this)
            view.setOnClickListener(this)
            this.item = item
        }

        override fun onClick(v: View?) {
            if (v != null && v.id == R.id.card_favourite_station_item_star) {
                removeFavourite()
            } else {
                // The parent is asked to reorder before the detail screen starts; the selection
                // event is sent only when the adapter's context is an Activity.
                parent.moveToFirst(item)

                val intent = Intent(
                    v?.context,
                    DetailStationNewActivity::class.java
                )
                intent.putExtra(
                    "cat.gencat.mobi.rodaliesapp.view.activity.DetailStationActivity.ID_STATION",
                    item?.id
                )
                item?.name?.let {
                    if (context is Activity)
                        stationTracker.sendSelectedStationEvent(
                            context as Activity,
                            it
                        )
                }
                (v?.context as Activity).startActivity(intent)
            }
        }

        private fun removeFavourite() {
            // Removal, the toast and the row removal happen only while the station is still stored
            // as a favourite, so tapping a station that is no longer stored does nothing.
            if (FrontControllerRodalies.getInstance().favoritesBO.existsFavorite(view.context, item)) {
                FrontControllerRodalies.getInstance().favoritesBO.removeFavoriteStation(
                    view.context,
                    item
                )
                Toast.makeText(
                    view.context?.applicationContext,
                    view.context?.getString(R.string.station_favorits_remove_message),
                    Toast.LENGTH_LONG
                ).show()
                // adapterPosition is the row's position at click time, which tells the parent
                // which row to remove.
                parent.removeFavorite(adapterPosition)
            }
        }
    }
}
