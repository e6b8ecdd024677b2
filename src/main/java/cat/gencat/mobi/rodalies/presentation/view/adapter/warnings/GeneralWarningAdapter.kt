/*
 * Shows general NotificationRodalies warnings in a RecyclerView using GeneralWarningHolder rows.
 * Assigning generalWarnings replaces the data and rebinds everything. The share listener given at
 * construction is passed to every holder, so a tap on any row's share button reaches it.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.warnings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies

class GeneralWarningAdapter(val listener: GeneralWarningHolder.OnShareGeneralWarningClick) :
    RecyclerView.Adapter<GeneralWarningHolder>() {

    var generalWarnings: List<NotificationRodalies> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GeneralWarningHolder {
        return GeneralWarningHolder.createViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: GeneralWarningHolder, position: Int) {
        val item = generalWarnings[position]
        holder.bind(item)
    }

    override fun getItemCount() = generalWarnings.size
}
