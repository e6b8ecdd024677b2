/*
 * Shows line warnings in a RecyclerView with WarningHolder rows, and assigning warnings replaces
 * the data and rebinds all rows. Each IncidenciaItemGeneric is unwrapped to its incidenciaItem
 * before binding. The share listener is handed to every holder.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.warnings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemGeneric

class WarningsAdapter(val listener: WarningHolder.OnShareWarningClick) :
    RecyclerView.Adapter<WarningHolder>() {

    var warnings: List<IncidenciaItemGeneric> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WarningHolder {
        return WarningHolder.createViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: WarningHolder, position: Int) {
        val item = warnings[position].incidenciaItem
        holder.bind(item)
    }

    override fun getItemCount() = warnings.size
}
