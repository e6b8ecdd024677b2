/*
 * Shows a home-screen card of favorite stations, showing only the first two until the expand
 * control is tapped. decorate keeps the item's own list as listStationsAll, builds a fresh adapter
 * and shows the collapsed list. onClick toggles between the two-item sublist and the full list by
 * comparing adapter and list sizes. removeFavorite and moveToFirst mutate listStationsAll in
 * place, so decorate must run first.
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
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.home.StationsFavoritesHome
import cat.gencat.mobi.rodalies.presentation.utils.permission.ImageUtils
import cat.gencat.mobi.rodalies.presentation.view.adapter.HomeCardsAdapter
import cat.gencat.mobi.rodalies.presentation.view.adapter.adapter.homecards.FavoriteStationItemAdapter

class StationsFavoritesViewHolder (var view: View, listener : HomeCardsAdapter.HomeListener) :
    GeneralRodaliesViewHolder<StationsFavoritesHome>(view, listener), View.OnClickListener {
    companion object {

        /**
         * Inflates card_favorites without attaching it, since the RecyclerView attaches holder
         * views itself.
         */
        fun createStationsFavoritesViewHolder(parent: ViewGroup?,listener : HomeCardsAdapter.HomeListener): GeneralRodaliesViewHolder<StationsFavoritesHome> {
            val v: View = LayoutInflater.from(parent?.context).inflate(R.layout.card_favorites, parent, false)

            return StationsFavoritesViewHolder(v, listener)
        }
    }
    private val recycleView = view.findViewById(R.id.card_favourite_station_rv) as RecyclerView
    private var itemAdapter: FavoriteStationItemAdapter? = null
    var manager: RecyclerView.LayoutManager? = null
    /**
     * Same instance as item.liststations, so removals and reordering here change the item's list
     * too.
     */
    private lateinit var  listStationsAll   : MutableList<Station>
    private var moreBt  = view.findViewById(R.id.card_favourite_stations_seemore) as ImageView
    private var moreBtLayout = view.findViewById(R.id.card_favourite_stations_seemore_layout) as FrameLayout
    private val bt  = view.findViewById(R.id.card_favourite_station_bt) as LinearLayout
    private val  cerca : TextView = view.findViewById(R.id.card_favourite_station_cerca_tv) as TextView
    private  val textBlank : TextView = view.findViewById(R.id.card_favourite_stations_blank_tv) as TextView

    override fun decorate(item: StationsFavoritesHome, position: Int) {
        listStationsAll = item.liststations as MutableList<Station>
        moreBtLayout.setOnClickListener(this)
        cerca.setOnClickListener(this)
        bt.setOnClickListener(this)
        initRecyclerView()
        // Passes the same list object that listStationsAll refers to.
        displayListData(item.liststations, false)
    }
    private fun checkBlankData() {
        if (listStationsAll.size == 0) {
            textBlank.visibility = View.VISIBLE
        } else {
            textBlank.visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        manager = LinearLayoutManager(recycleView.context)
        // The row count changes on expand, collapse and removal, so the size is not treated as
        // fixed.
        recycleView.setHasFixedSize(false)
        recycleView.layoutManager = manager
        itemAdapter = FavoriteStationItemAdapter(rootView.context, this )
        recycleView.adapter = itemAdapter
    }

    /**
     * Also sets the arrow icon: up when the full list is shown after an expanded removal, down
     * when collapsed. Example: five stations show two rows with a down arrow.
     */
    private fun displayListData(liststations: List<Station>, isFromExpandedRemove : Boolean ) {
        checkBlankData()

        when {
            liststations.size <= 2 -> {
                itemAdapter?.displayList(liststations)
                moreBt.visibility = View.GONE // if we can see all, the button is gone
            }
            isFromExpandedRemove -> {
                itemAdapter?.displayList(liststations)
                moreBt.visibility = View.VISIBLE
                moreBt.setImageDrawable(view.context.getDrawable(R.drawable.ic_keyboard_arrow_up_black_24dp))
            }
            else -> {
                itemAdapter?.displayList(liststations.subList( 0, 2))
                moreBt.visibility = View.VISIBLE
                moreBt.setImageDrawable(view.context.getDrawable(R.drawable.ic_arrowdown))
            }
        }
    }

    /**
     * The parameter shadows the view property, so view!!.context below uses the clicked view's
     * context.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.card_favourite_station_cerca_tv -> {
                 listener?.onClickAddStation()
            }
            R.id.card_favourite_station_bt -> {
                listener?.onClickAddStation()
            }
            R.id.card_favourite_stations_seemore_layout -> {
                // Two or fewer stations are already all shown, so the toggle does nothing.
                if (listStationsAll.size <= 2) return
                if( isExpanded()) {
                    itemAdapter?.refreshView(
                        listStationsAll.subList( 0, 2))
                    ImageUtils(view!!.context).loadImageDrawable(moreBt, R.drawable.ic_arrowdown)
                } else {
                    itemAdapter?.refreshView(listStationsAll)
                    ImageUtils(view!!.context).loadImageDrawable(moreBt, R.drawable.ic_keyboard_arrow_up_black_24dp)
                }
            }
        }
    }


    /**
     * Also true for two or fewer stations; callers check size first. Throws if the adapter has not
     * yet been created by decorate.
     */
    private fun isExpanded(): Boolean { // expanded when the adapter already shows the whole list
        if( listStationsAll.size == itemAdapter!!.itemCount ) {
            return true
        }
        return false
    }

    /**
     * The state is read before removeAt changes the size. Example: three shown, expanded, remove
     * one, and two remain with the arrow hidden.
     */
    fun removeFavorite( position: Int) {
        val isExpanded= isExpanded()
        listStationsAll.removeAt(position)
        displayListData(listStationsAll, isExpanded)
    }

    /**
     * Matches by station id. Breaking after remove avoids a ConcurrentModificationException. If no
     * match is found, the station is still inserted, so the list grows by one. A null argument
     * throws at the !!.
     */
    fun moveToFirst(station : Station?) {
        for (sta in listStationsAll) {
            if( station?.id == sta.id ) { // search
                listStationsAll.remove( sta)
                break
            }
        }
        listStationsAll.add( 0, station!!)
        // Saves the whole reordered list; the adapter is not refreshed here, but later expands and
        // removals use the new order.
        FrontControllerRodalies.getInstance().favoritesBO.setAllFavoritesStations( view.context,listStationsAll)

    }



}
