/*
 * Shows timetable ItemDto rows in a RecyclerView, each drawn by a CuItemScheduleOther view
 * inflated from item_schedule. The future-date flag is copied into isFuruteDateTime at
 * construction and handed to every bind. Taps on a row's item_schedule_other_Layout are reported
 * to the ScheduleClicked listener by position.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.schedule

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.components.CuItemScheduleOther
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

class SchedulesAdapter(
    schedulesList: List<ItemDto>, val listener: ScheduleClicked,
    val isFutureDate: Boolean
) :
    RecyclerView.Adapter<SchedulesAdapter.ScheduleHolder>() {

    var schedules: List<ItemDto> = schedulesList
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * This is a mutable copy of the constructor flag. Changing it alone does not redraw rows,
     * because it is read only when a row is next bound.
     */
    var isFuruteDateTime: Boolean = isFutureDate

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScheduleHolder {
        val view: View =
            LayoutInflater.from(parent.context).inflate(R.layout.item_schedule, parent, false)
        return ScheduleHolder(view)
    }

    override fun onBindViewHolder(holder: ScheduleHolder, position: Int) {
        val item = schedules[position]
        holder.bind(item, isFuruteDateTime)
        // The listener is set again on every bind, so the position it reports is the one this row
        // had when it was last bound.
        holder.itemView.findViewById<LinearLayout>(R.id.item_schedule_other_Layout).setOnClickListener{ listener.onScheduleClicked(position)}
    }

    override fun getItemCount() = schedules.size

    class ScheduleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(item: ItemDto, isFutureDate: Boolean) {
            itemView.findViewById<CuItemScheduleOther>(R.id.schedules_schedule)
                .setData(item, isFutureDate)
        }
    }

    interface ScheduleClicked {
        fun onScheduleClicked(position: Int)
    }
}
