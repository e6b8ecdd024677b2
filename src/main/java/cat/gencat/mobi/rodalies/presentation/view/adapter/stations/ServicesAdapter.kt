/*
 * Lists Correspondence entries for a station through ServicesItemHolder rows. The isServices flag,
 * fixed at construction, is handed to every holder when it is created. Each bind also tells the
 * holder whether its row is the last one.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.stations

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.domain.model.Correspondence
import cat.gencat.mobi.rodalies.presentation.view.holder.station.ServicesItemHolder

class ServicesAdapter(
    val context: Context,
    private val isServices: Boolean = false
) : RecyclerView.Adapter<ServicesItemHolder>() {

    private var timestamp : String? = null
    private val list: ArrayList<Correspondence> = ArrayList()

    fun setList(cards: List<Correspondence>) {
        this.timestamp = timestamp
        list.clear()
        list.addAll(cards)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServicesItemHolder {
        return ServicesItemHolder.createViewHolder(parent, isServices)
    }

    override fun onBindViewHolder(holder: ServicesItemHolder, position: Int) {
        // This is true only for the final position: with three items, position 2 gets true and
        // positions 0 and 1 get false.
        holder.bind(list[position], position == list.size-1)
    }

    override fun getItemCount() = list.size
}
