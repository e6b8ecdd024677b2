/*
 * Feeds a RecyclerView with a list of JourneyDetailStation entries, one row per entry. Assigning
 * schedulesJourneyDetails replaces the data and forces a full rebind. Holders are built by
 * JourneyDetailHolder.createViewHolder, and each holder's bind fills its row with the entry at
 * that position.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.journeydetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailStation
import cat.gencat.mobi.rodalies.presentation.view.holder.journeydetail.JourneyDetailHolder

class JourneyDetailAdapter() : RecyclerView.Adapter<JourneyDetailHolder>() {

    var schedulesJourneyDetails: List<JourneyDetailStation> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): JourneyDetailHolder {
        return JourneyDetailHolder.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: JourneyDetailHolder, position: Int) {
        val item = schedulesJourneyDetails[position]
        holder.bind(item)
    }

    override fun getItemCount() = schedulesJourneyDetails.size
}
