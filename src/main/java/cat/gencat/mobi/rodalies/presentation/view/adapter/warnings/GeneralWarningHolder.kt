/*
 * Binds one general warning notification to a row: the date, title and description texts, plus a
 * share button. createViewHolder inflates item_general_warning and pairs the view with the
 * listener. bind fills the texts and wires the share button so that a tap forwards the bound
 * NotificationRodalies to that listener.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.warnings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import com.google.android.material.button.MaterialButton

class GeneralWarningHolder(itemView: View, val listener: OnShareGeneralWarningClick) :
    RecyclerView.ViewHolder(itemView) {

    private var generalNotificationDate = itemView.findViewById<TextView>(R.id.general_warning_date)
    private var generalNotificationTitle = itemView.findViewById<TextView>(R.id.general_warning_title)
    private var generalNotificationBody = itemView.findViewById<TextView>(R.id.general_warning_content)
    private var shareButton = itemView.findViewById<CuButtonIconRight>(R.id.general_warning_share_button)

    fun bind(warning: NotificationRodalies) {

        generalNotificationDate = itemView.findViewById(R.id.general_warning_date)
        generalNotificationTitle = itemView.findViewById(R.id.general_warning_title)
        generalNotificationBody = itemView.findViewById(R.id.general_warning_content)
        shareButton =
            itemView.findViewById(R.id.general_warning_share_button)

        generalNotificationDate.text = warning.date
        generalNotificationTitle.text = warning.title
        generalNotificationBody.text = warning.description

        // The custom button is given its label and icon on every bind. The click handler goes on
        // its inner MaterialButton with id button_with_arrow, not on the component itself.
        shareButton.setData(itemView.context.resources.getString(R.string.warning_share), R.drawable.ic_share_warning)
        // The handler is set again on each bind so that a recycled holder shares the warning it
        // currently shows, not the one it showed before.
        shareButton.findViewById<MaterialButton>(R.id.button_with_arrow).setOnClickListener { onShareGeneralWarningClicked(warning) }
    }

    private fun onShareGeneralWarningClicked(warning: NotificationRodalies) {
        listener.onShareGeneralWarningClicked(warning)
    }

    interface OnShareGeneralWarningClick {
        fun onShareGeneralWarningClicked(warning: NotificationRodalies)
    }

    companion object {

        fun createViewHolder(
            parent: ViewGroup,
            listener: OnShareGeneralWarningClick
        ): GeneralWarningHolder {
            val view: View =
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_general_warning, parent, false)
            return GeneralWarningHolder(view, listener)
        }
    }
}
