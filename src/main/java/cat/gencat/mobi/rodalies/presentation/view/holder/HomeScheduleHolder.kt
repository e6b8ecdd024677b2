/*
 * A RecyclerView view holder shows one favourite origin–destination pair on the home screen, with
 * a collapsible panel of up to three upcoming schedules. bind stores the item, restores the
 * panel's open or closed look, wires the click handlers, and then picks schedule rows, a progress
 * bar or an empty/error view from the item's horari. Opening, closing, refreshing and "see more"
 * are reported to HomeSchedulerListener. Tapping a schedule row starts JourneyDetailActivity with
 * the stored item's horari and the row's index.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleFavoriteItem
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import cat.gencat.mobi.rodalies.presentation.components.CuItemScheduleHome
import cat.gencat.mobi.rodalies.presentation.components.EmptyView
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailActivity
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

import com.google.android.material.button.MaterialButton

import java.io.Serializable

/**
 * The listener is a public var, so it can be replaced after construction; every click handler
 * reads it when the click happens.
 */
class HomeScheduleHolder(itemView: View,
                         var listener : HomeSchedulerListener
) : RecyclerView.ViewHolder(itemView), CuItemScheduleHome.CuItemScheduleHomeListener {

    /**
     * The item from the last bind, read by clickItemHorari; until the first bind it is null and
     * row taps do nothing.
     */
    private var scheduleFavoriteItem: ScheduleFavoriteItem? = null

    private val itemHomeScheduleOriginTv : TextView = itemView.findViewById(R.id.itemHomeScheduleOriginTv)
    private val itemHomeScheduleDestinationTv : TextView = itemView.findViewById(R.id.itemHomeScheduleDestinationTv)
    /**
     * The arrow's icon and accessibility text are kept in step with whether the panel is shown.
     */
    private val itemSchedulesDesplegableBt : ImageButton = itemView.findViewById(R.id.itemSchedulesDesplegableBt)
    private val itemSchedulesDesplegableLayout : LinearLayout = itemView.findViewById(R.id.itemSchedulesDesplegableLayout)
    private val itemSchedulesPb : ProgressBar = itemView.findViewById(R.id.itemSchedulesPb)
    private val itemSchedulesResultLayout : LinearLayout = itemView.findViewById(R.id.itemSchedulesResultLayout)
    private val itemHomeScheduleMoreBt : CuButtonIconRight = itemView.findViewById(R.id.itemHomeScheduleMoreBt)
    /**
     * These three fixed rows are filled in list order by paintHoraris, with indexes 0, 1 and 2.
     */
    private val itemHomeSchedule1 = itemView.findViewById<CuItemScheduleHome>(R.id.itemHomeSchedule1)
    private val itemHomeSchedule2 = itemView.findViewById<CuItemScheduleHome>(R.id.itemHomeSchedule2)
    private val itemHomeSchedule3 = itemView.findViewById<CuItemScheduleHome>(R.id.itemHomeSchedule3)
    private val itemSchedulesEmptyView : EmptyView = itemView.findViewById(R.id.itemSchedulesEmptyView)

    fun bind(item : ScheduleFavoriteItem) {

        scheduleFavoriteItem = item

        desplegableLogical(item)

        // This runs after desplegableLogical, so the progress bar visibility it sets overrides the
        // one derived from isOpen.
        horarisLogical(item)

        itemHomeScheduleOriginTv.text = item.nameStationOrigin
        itemHomeScheduleDestinationTv.text = item.nameStationDestination
    }

    private fun desplegableLogical(item: ScheduleFavoriteItem) {

        // Holders are recycled, so every view is reset from the item's isOpen flag rather than
        // kept from the previously bound item.
        if (item.isOpen) {

            itemSchedulesPb.visibility = View.VISIBLE
            itemSchedulesDesplegableLayout.visibility = View.VISIBLE
            itemSchedulesDesplegableBt.setImageResource(R.drawable.ic_arrow_up)
            itemSchedulesDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_close)

        } else {

            itemSchedulesPb.visibility = View.GONE
            itemSchedulesDesplegableLayout.visibility = View.GONE
            itemSchedulesDesplegableBt.setImageResource(R.drawable.ic_arrow_down)
            itemSchedulesDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_open)
        }

        // The listener is replaced on each bind so the lambda captures the current item. The
        // toggle decides by the panel's current visibility, not by item.isOpen.
        itemSchedulesDesplegableBt.setOnClickListener {

            if (itemSchedulesDesplegableLayout.visibility == View.GONE) {

                // Other panels are asked to close before this item's data is requested and its
                // isOpen is set to true.
                listener.closeAllDesplegables()
                listener.refreshData(item)
                item.isOpen = true

                itemSchedulesPb.visibility = View.VISIBLE
                itemSchedulesDesplegableBt.setImageResource(R.drawable.ic_arrow_up)
                itemSchedulesDesplegableLayout.visibility = View.VISIBLE
                itemSchedulesDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_close)

            } else {

                // Closing hides the views and notifies the listener; item.isOpen is not changed
                // here.
                itemSchedulesPb.visibility = View.GONE
                itemSchedulesDesplegableBt.setImageResource(R.drawable.ic_arrow_down)
                itemSchedulesDesplegableLayout.visibility = View.GONE
                itemSchedulesDesplegableBt.contentDescription = itemView.context.getString(R.string.accesibility_desplegable_open)

                listener.closeDesplegableSchedule(item)
            }
        }

        // The click is set on the inner MaterialButton with id button_with_arrow inside
        // CuButtonIconRight, not on the component itself.
        itemHomeScheduleMoreBt.findViewById<MaterialButton>(R.id.button_with_arrow).setOnClickListener {
            listener.clickMoreResults(item)
        }
    }

    private fun horarisLogical(item: ScheduleFavoriteItem) {

        // A fixed baseline is set before choosing a state: the empty view is hidden and "see more"
        // is shown with its label.
        itemSchedulesEmptyView.isVisible = false
        itemHomeScheduleMoreBt.isVisible = true
        itemHomeScheduleMoreBt.setData(itemView.context.getString(R.string.home_card_schedules_schedules_see_more))

        // A non-empty resultList wins whatever errorTypeEnum holds; for example, 5 results show
        // rows for the first three.
        if (item.horari?.resultList != null && item.horari!!.resultList!!.size > 0) {

            itemSchedulesPb.isVisible = false
            itemSchedulesResultLayout.isVisible = true

            paintHoraris(item.horari!!.resultList!!)

        } else {

            // A null horari means no result has arrived yet, so only the spinner shows.
            if (item.horari == null) {

                itemSchedulesPb.isVisible = true
                itemSchedulesResultLayout.isVisible = false

            } else if (item.horari?.errorTypeEnum == ErrorTypeEnum.CODE_NO_INTERNET) {

                // No connection shows the empty view with a description only and no title.
                itemSchedulesResultLayout.isVisible = false
                itemSchedulesPb.isVisible = false

                itemSchedulesEmptyView.isVisible = true
                itemSchedulesEmptyView.setDataOnlyDescription(itemView.context.getString(R.string.error_internet_connection))

            } else if (item.horari?.errorTypeEnum == ErrorTypeEnum.CODE_SERVER_ERROR) {

                // A server error also uses the description-only form, with a different message.
                itemSchedulesResultLayout.isVisible = false
                itemSchedulesPb.isVisible = false

                itemSchedulesEmptyView.isVisible = true
                itemSchedulesEmptyView.setDataOnlyDescription(itemView.context.getString(R.string.error_go_to_alerts))

            } else if (item.horari?.errorTypeEnum == ErrorTypeEnum.CODE_NO_ERROR &&
                (item.horari?.resultList == null || item.horari!!.resultList!!.size == 0)) {

                // No error but a null or empty list shows a title and a description. An error type
                // other than these three, with no results, matches no branch and leaves the result
                // layout and spinner as they were.
                itemSchedulesResultLayout.isVisible = false
                itemSchedulesPb.isVisible = false

                itemSchedulesEmptyView.isVisible = true
                itemSchedulesEmptyView.setData(itemView.context.getString(R.string.search_not_value),
                    itemView.context.getString(R.string.search_schedule_empty_desc))
            }
        }
    }

    // Shows at most the first three schedules; called only with a non-empty list
    private fun paintHoraris(itemsHorari: List<ItemDto>) {

        // Sizes 1 and 2 set the unused rows to gone; every size of 3 or more takes else. For
        // example, 2 results fill rows 1 and 2 and hide row 3. Each row gets its list index, which
        // comes back in clickItemHorari.
        when (itemsHorari.size) {

            1 -> {

                itemHomeSchedule1.isVisible = true
                itemHomeSchedule1.setData(itemsHorari[0])
                itemHomeSchedule1.setListenerClick(itemsHorari[0], this, 0)

                itemHomeSchedule2.isGone = true
                itemHomeSchedule3.isGone = true
            }
            2 -> {

                itemHomeSchedule1.isVisible = true
                itemHomeSchedule1.setData(itemsHorari[0])
                itemHomeSchedule1.setListenerClick(itemsHorari[0], this, 0)

                itemHomeSchedule2.isVisible = true
                itemHomeSchedule2.setData(itemsHorari[1])
                itemHomeSchedule2.setListenerClick(itemsHorari[1], this, 1)

                itemHomeSchedule3.isGone = true
            }
            else -> {

                itemHomeSchedule1.isVisible = true
                itemHomeSchedule1.setData(itemsHorari[0])
                itemHomeSchedule1.setListenerClick(itemsHorari[0], this, 0)

                itemHomeSchedule2.isVisible = true
                itemHomeSchedule2.setData(itemsHorari[1])
                itemHomeSchedule2.setListenerClick(itemsHorari[1], this, 1)

                itemHomeSchedule3.isVisible = true
                itemHomeSchedule3.setData(itemsHorari[2])
                itemHomeSchedule3.setListenerClick(itemsHorari[2], this, 2)
            }
        }
    }

    /**
     * Called back by a CuItemScheduleHome row; itemHorari is not used, and the detail screen
     * receives the whole horari plus the position.
     */
    override fun clickItemHorari(itemHorari: ItemDto, position: Int) {
        if (scheduleFavoriteItem != null) {

            val intent = Intent(itemView.context, JourneyDetailActivity::class.java)
            // The extra keys are literal strings, and the values are stored under exactly this
            // text.
            intent.putExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARI",
                scheduleFavoriteItem!!.horari as Serializable?)
            intent.putExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARIS_POSITION",
                position)

            itemView.context.startActivity(intent)
        }
    }

    companion object {

        fun createViewHolder(parent: ViewGroup?, listener: HomeSchedulerListener) : HomeScheduleHolder {

            // Inflating with attachToRoot false leaves attaching the view to RecyclerView; the
            // parent is used only for layout params and context.
            val view = LayoutInflater.from(parent?.context)
                .inflate(R.layout.item_home_schedule, parent, false)

            return HomeScheduleHolder(view, listener)
        }
    }

    /**
     * The callbacks are implemented by whoever creates the holder and are triggered from the arrow
     * and "see more" clicks.
     */
    interface HomeSchedulerListener {

        fun closeAllDesplegables()
        fun closeDesplegableSchedule(item: ScheduleFavoriteItem)
        fun refreshData(item: ScheduleFavoriteItem)
        fun clickMoreResults(item: ScheduleFavoriteItem)
    }
}
