/*
 * Lists saved origin and destination favourites inside a home card, one row per FavoriteSearch,
 * with the divider hidden under the last row. A tap on a row's star deletes that favourite and
 * tells the owning SchedulesFavoritesViewHolder which position was removed. A tap anywhere else
 * moves the favourite to the front through that holder and then opens a date picker. A valid
 * chosen date flows from the picker callback through onDateSet to goToSchedules, which resolves
 * both stations and starts SchedulesActivity. The list must be set through displayList or
 * refreshView before the RecyclerView asks for the item count.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.adapter.homecards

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
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.utils.DatePickerCallback
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.DialogUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesActivity
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogDateFragment
import cat.gencat.mobi.rodalies.presentation.view.holder.home.SchedulesFavoritesViewHolder

import java.io.Serializable
import java.util.Calendar

class FavoriteScheduleItemAdapter(var context: Context, var parent: SchedulesFavoritesViewHolder) : RecyclerView.Adapter<FavoriteScheduleItemAdapter.FavouriteScheduleViewHolder>() {

    /**
     * Reading this lateinit property before displayList or refreshView, as getItemCount does,
     * throws UninitializedPropertyAccessException.
     */
    lateinit var list: List<FavoriteSearch>

    override fun onBindViewHolder(holder: FavouriteScheduleViewHolder, position: Int) {
        holder.decorate(list[position])
        // The divider is set in both directions because holders are recycled, and a row that was
        // last before may need it visible again.
        if (position == list.size - 1) {
            holder.divider.visibility = View.INVISIBLE
        } else {
            holder.divider.visibility = View.VISIBLE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FavouriteScheduleViewHolder {
        return FavouriteScheduleViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_card_schedule, parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    fun displayList(list: List<FavoriteSearch>) {
        this.list = list
        notifyDataSetChanged()
    }

    /**
     * Keeps the bound favourite in item so later clicks act on the row's current data, and serves
     * as the click listener for both the star and the whole row.
     */
    inner class FavouriteScheduleViewHolder(var view: View) : RecyclerView.ViewHolder(view), View.OnClickListener {

        private var mSelectedDay: Int = 0
        private var mSelectedMonth: Int = 0
        private var mSelectedYear: Int = 0

        val from: TextView = view.findViewById(R.id.item_schedule_from)
        val to: TextView = view.findViewById(R.id.item_schedule_to)
        val star: ImageView = view.findViewById(R.id.card_favourite_schedules_item_star)
        val divider : View = view.findViewById(R.id.card_favourite_schedules_item_divider)
        var item: FavoriteSearch? = null

        /**
         * Listeners are attached on every bind; a null item leaves both texts empty and is stored
         * as null.
         */
        fun decorate(item: FavoriteSearch?) {
            from.text = item?.originNameStation
            to.text = item?.destinationNameStation
            star.setOnClickListener(this)
            view.setOnClickListener(this)
            this.item = item
        }

        override fun onClick(v: View?) {
            // Only the star has a distinct id, so any other source, in practice the row view,
            // counts as a row tap.
            when (v?.id) {
                R.id.card_favourite_schedules_item_star -> {
                    removeFavourite()
                }
                else -> {
                    parent.moveToFirst(item)
                    openDatePicker()
                }
            }
        }

        private fun removeFavourite() {
            // Only the two ids and the two names are copied into the new FavoriteSearch that is
            // used for the existence check and the removal.
            val tmpSearch = FavoriteSearch()
            tmpSearch.originIDStation = item?.originIDStation
            tmpSearch.originNameStation = item?.originNameStation
            tmpSearch.destinationIDStation = item?.destinationIDStation
            tmpSearch.destinationNameStation = item?.destinationNameStation
            if (FrontControllerRodalies.getInstance().favoritesBO.existsFavorite(view.context, tmpSearch)) {
                FrontControllerRodalies.getInstance().favoritesBO.removeFavorite(view.context, tmpSearch)
                Toast.makeText(view.context?.applicationContext, view.context?.getString(R.string.search_favorits_remove_message), Toast.LENGTH_LONG).show()
                // The parent is told only when a removal actually happened, using the row's
                // current adapter position.
                parent.removeFavorite(adapterPosition)
            }
        }

        private fun openDatePicker() {

            val calendar = Calendar.getInstance()
            // Valors que volem que se'ns mostrin al dialeg de la data seleccionada
            mSelectedDay = calendar.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based, so March gives 2, and this value is passed on
            // unchanged.
            mSelectedMonth = calendar.get(Calendar.MONTH)
            mSelectedYear = calendar.get((Calendar.YEAR))

            val callback = object : DatePickerCallback {
                override fun onDoneButton(year: Int, month: Int, day: Int) {
                    this@FavouriteScheduleViewHolder.onDateSet(year, month, day)
                }
            }

            // The cast requires the context to be a MainActivity, and any other host would throw
            // ClassCastException. The picker opens on today's date and reports back through the
            // callback.
            val dateDialog = DialogUtilsRodalies.showDateDialog((view.context as MainActivity).supportFragmentManager, callback, "datePicker", mSelectedDay, mSelectedMonth, mSelectedYear)
            val dpwm = dateDialog as DialogDateFragment
        }


        /**
         * A date that dateIsValid rejects ends here without navigation.
         */
        fun onDateSet(year: Int, month: Int, day: Int) {
            if (DateUtilsRodalies.getInstance().dateIsValid(day, month, year)) {
                val stringDate = DateUtilsRodalies.getInstance().convertToFormatRodalies(day, month, year)
                goToSchedules(stringDate!!)
            }
        }

        private fun goToSchedules(dateRodalies: String) {
            val o: Station? = FrontControllerRodalies.getInstance().stationsBO.getStationById(view.context, item?.originIDStation)
            val d: Station? = FrontControllerRodalies.getInstance().stationsBO.getStationById(view.context, item?.destinationIDStation)

            // If either station id fails to resolve, no screen is opened.
            if (o != null && d != null) {
                val isBeforeOrToday: Boolean = DateUtilsRodalies.getInstance().dateIsBeforeOrToday(dateRodalies)

                // The activity is launched through MainActivity with startActivityForResult and
                // request code 2, so the result returns to that activity. Both Station objects
                // travel as Serializable extras, and the last extra is the dateIsBeforeOrToday
                // result for the chosen date.
                val intent = Intent(view.context, SchedulesActivity::class.java)
                intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationOrigin", o as Serializable)
                intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationDestination", d as Serializable)
                intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.Date", dateRodalies)
                intent.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.AllHoraris", isBeforeOrToday)
                (view.context as MainActivity).startActivityForResult(intent, 2)
            }
        }
    }

    /**
     * Either branch stores listData as the list and calls notifyDataSetChanged, so every row is
     * rebound whatever the size.
     */
    fun refreshView(listData: List<FavoriteSearch>) {
        // With more than two items, every row is rebound. Lists of two or fewer get a full
        // refresh.
        if (listData.size > 2) {
            list = listData
            notifyDataSetChanged()
        } else {
            displayList(listData)
        }
    }
}
