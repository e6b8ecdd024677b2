/*
 * Shows a home-screen card of favorite schedule searches in a vertical RecyclerView, showing only
 * the first two until the expand control is tapped. decorate wires the click listeners, builds a
 * fresh adapter and shows the collapsed list. onClick switches between the two-item sublist and
 * the full list, judging the current state by comparing the adapter's item count with the backing
 * list. decorate must run first, because it sets the lateinit list that removeFavorite,
 * moveToFirst and onClick all read.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch
import cat.gencat.mobi.rodalies.domain.model.home.SchedulesFavoritesHome
import cat.gencat.mobi.rodalies.presentation.utils.permission.ImageUtils
import cat.gencat.mobi.rodalies.presentation.view.adapter.HomeCardsAdapter
import cat.gencat.mobi.rodalies.presentation.view.adapter.adapter.homecards.FavoriteScheduleItemAdapter

class SchedulesFavoritesViewHolder(var view: View, listener : HomeCardsAdapter.HomeListener) :
    GeneralRodaliesViewHolder<SchedulesFavoritesHome>(view, listener), View.OnClickListener {
    companion object {

        /**
         * Inflates card_favorites_schedules without attaching it, since the RecyclerView attaches
         * holder views itself.
         */
        fun createSchedulesFavoritesViewHolder(parent: ViewGroup?, listener : HomeCardsAdapter.HomeListener):
                GeneralRodaliesViewHolder<SchedulesFavoritesHome> {
            val v: View = LayoutInflater.from(parent?.context)
                .inflate(R.layout.card_favorites_schedules, parent, false)
            return SchedulesFavoritesViewHolder(v, listener)
        }
    }

    private val recycleView = view.findViewById(R.id.card_favourite_schedules_rv) as RecyclerView
    /**
     * Set only in decorate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var list: MutableList<FavoriteSearch>
    private val mostraMesButton =
        view.findViewById<ImageView>(R.id.card_favourite_schedules_seemore) as ImageView
    private val mostraMesLayout =
        view.findViewById(R.id.card_favourite_schedules_seemore_layout) as FrameLayout
    private val cercaButton =
        view.findViewById<View>(R.id.card_favourite_schedules_cerca_tv) as TextView
    private val bt = view.findViewById(R.id.card_favourite_schedules_bottom_button) as LinearLayout
    var itemAdapter: FavoriteScheduleItemAdapter? = null
    private val textBlank = view.findViewById(R.id.card_favourite_schedules_blank_tv) as TextView

    var manager : LinearLayoutManager? = null
    var parent : ViewGroup? = null

    override fun decorate(item: SchedulesFavoritesHome, position: Int) {
        cercaButton.setOnClickListener(this)
        mostraMesLayout.setOnClickListener(this)
        // A cast, not a copy: removeAt in removeFavorite also changes item.liststations.
        list = item.liststations as MutableList<FavoriteSearch>
        bt.setOnClickListener(this)
        // A new adapter is built on every decorate, so the expand state never carries over from a
        // previous binding.
        initRecyclerView()
        // Starts collapsed: with five favorites, two rows show and the expand arrow is visible.
        displayListData(list,
            false
        )
    }

    private fun checkBlankView() {
        if (list.size == 0) {
            textBlank.visibility = View.VISIBLE
        } else {
            textBlank.visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        manager = LinearLayoutManager(recycleView.context)
        manager!!.orientation = RecyclerView.VERTICAL
        recycleView.layoutManager = manager
        itemAdapter = FavoriteScheduleItemAdapter(rootView.context, this)
        recycleView.adapter = itemAdapter
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.card_favourite_schedules_cerca_tv -> {
                listener?.onClickSearchSchedule()
            }; R.id.card_favourite_schedules_bottom_button ->  {
                listener?.onClickSearchSchedule()
            }
            R.id.card_favourite_schedules_seemore_layout -> {
                // Two or fewer entries are already all shown, so the toggle does nothing.
                if (list.size <= 2) return
                // Example: with four favorites and two rows shown, isExpanded is false, so all
                // four are shown and the arrow points up.
                if( isExpanded()) {
                    itemAdapter?.refreshView(
                        list.subList( 0, 2))
                    ImageUtils(view.context).loadImageDrawable(mostraMesButton, R.drawable.ic_arrowdown)
                } else {
                    itemAdapter?.refreshView(list)
                    ImageUtils(view.context).loadImageDrawable(mostraMesButton, R.drawable.ic_keyboard_arrow_up_black_24dp)
                }
            }
        }
    }

    /**
     * Cases: two or fewer entries are all shown and the arrow hidden; a removal made while
     * expanded keeps the full list; otherwise only the first two are shown. The blank text depends
     * on the field list, which every caller passes here.
     */
    private fun displayListData(list: List<FavoriteSearch>,isFromExpandedRemove : Boolean ) {
        checkBlankView()
        when {
            list.size <= 2 -> {
                itemAdapter?.displayList(list)
                mostraMesButton.visibility = View.GONE // if we can see all, the button is gone
            }
            isFromExpandedRemove -> {
                itemAdapter?.displayList(list)
                mostraMesButton.visibility = View.VISIBLE
            }
            else -> {
                itemAdapter?.displayList(list.subList( 0, 2))
                mostraMesButton.visibility =
                    View.VISIBLE
            }
        }
    }

    /**
     * The expanded state is read before removal, because afterwards the counts no longer match.
     * Example: four shown, remove one, and three stay shown with the arrow; with three shown,
     * removing one leaves two and hides the arrow.
     */
    fun removeFavorite(position: Int){
        val isExpanded =isExpanded()
        list.removeAt(position)
        displayListData(list, isExpanded)
    }

    /**
     * Also true for lists of two or fewer; callers handle that size first. Throws if called before
     * decorate has created the adapter.
     */
    private fun isExpanded(): Boolean { // expanded when the adapter already shows the whole list
        if( list.size == itemAdapter!!.itemCount ) {
            return true
        }
        return false
    }

    /**
     * Works on a copy and matches on both origin and destination station IDs. Breaking right after
     * remove avoids a ConcurrentModificationException from the for-each loop. A null argument
     * reaches the !! and throws NullPointerException.
     */
    fun moveToFirst(favoriteSearch : FavoriteSearch?) {
        val newList: MutableList<FavoriteSearch> = ArrayList(list)
        for( search in  newList) {// look for it in the list and remove it
            if( favoriteSearch?.originIDStation == search.originIDStation
                && favoriteSearch?.destinationIDStation == search.destinationIDStation) {
                newList.remove( search)
                break
            }
        }
        newList.add( 0, favoriteSearch!!)
        // Only the stored favorites get the new order; this holder's list and adapter keep the old
        // one.
        FrontControllerRodalies.getInstance().favoritesBO.setFavoriteList(view.context,
            newList)
    }


}
