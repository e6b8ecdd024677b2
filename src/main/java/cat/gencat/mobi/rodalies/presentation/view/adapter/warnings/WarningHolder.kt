/*
 * Binds one line-specific IncidenciaItem warning to a row: a formatted date and hour, the message
 * in the app's configured language, a share button, and one icon per affected line. The language
 * is read from FrontControllerRodalies' configuration on each bind. Line icons are inflated from
 * icon_warning, and their images are chosen through LinesUtils and IconConvertUtils. Taps on the
 * share button pass the warning to the OnShareWarningClick listener supplied by createViewHolder.
 */
package cat.gencat.mobi.rodalies.presentation.view.adapter.warnings

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemText
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils
import cat.gencat.mobi.rodalies.presentation.view.adapter.PredicateLayout
import cat.gencat.rodalies.domain.utils.DateGrsUtils
import com.google.android.material.button.MaterialButton

class WarningHolder(
    itemView: View,
    val listener: OnShareWarningClick
) : RecyclerView.ViewHolder(itemView) {
    /**
     * Each holder owns its own DateGrsUtils instance, which is used only for the date line.
     */
    private val dateGrsUtils : DateGrsUtils = DateGrsUtils()

    private val shareButton: CuButtonIconRight = itemView.findViewById(R.id.notification_share_button)
    private val notificationDate: TextView = itemView.findViewById(R.id.notification_date)
    private val notificationContent: TextView = itemView.findViewById(R.id.notification_content)
    private val linesIcons: PredicateLayout = itemView.findViewById(R.id.notification_lines)

    fun bind(warning: IncidenciaItem) {

        // The language is looked up on every bind rather than cached in the holder.
        val showLanguage: String? =
            FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(
                itemView.context
            )

        shareButton.setData(itemView.context.resources.getString(R.string.warning_share), R.drawable.ic_share_warning)
        shareButton.findViewById<MaterialButton>(R.id.button_with_arrow)
            .setOnClickListener { onShareWarningClick(warning) }

        // The date and the hour are formatted separately by DateGrsUtils and then joined with a
        // spaced hyphen.
        notificationDate.text = dateGrsUtils.reformatEnglishDateToSpanishVersion(warning.data) + " - " + dateGrsUtils.getHourFormatted(warning.hour)
        // Texts are ordered Catalan, Spanish, English; Catalan is the fallback
        showLanguage?.let {
            // Each branch needs warning.texts to hold enough entries for its index (three for
            // "en"), and each entry must be an IncidenciaItemText, or the index or the cast
            // throws.
            when(it){
                "ca" -> notificationContent.text = (warning.texts[0] as IncidenciaItemText).message
                "es" -> notificationContent.text = (warning.texts[1] as IncidenciaItemText).message
                "en" -> notificationContent.text = (warning.texts[2] as IncidenciaItemText).message
                else -> notificationContent.text = (warning.texts[0] as IncidenciaItemText).message
            }
        } ?: kotlin.run { notificationContent.text = (warning.texts[0] as IncidenciaItemText).message }


        // The icons are rebuilt from scratch on each bind, so a recycled holder never keeps the
        // previous warning's icons.
        linesIcons.removeAllViews()
        // A null or empty line list leaves the icon area empty after the clear above.
        if (!warning.listLinesId.isNullOrEmpty()) {
            warning.listLinesId.forEachIndexed { index, lineaGrsId ->
                val inflater: LayoutInflater =
                    itemView.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                // The icon is inflated without a parent, so the icon layout's own root layout
                // attributes are not applied. The view is attached to linesIcons below.
                val view: View = inflater.inflate(R.layout.icon_warning, null, false)
                val icon =
                    view.findViewById<ImageView>(R.id.icon_correspondence_image)
                // listLinesNames is read at the same index as listLinesId, so it must have at
                // least as many entries. The name is passed along with the converted line id for
                // the icon.
                IconConvertUtils
                    .getInstance()
                    .setImageResourceConverterDescString(
                        itemView.context,
                        LinesUtils.getInstance().getLineIdWarnings(lineaGrsId),
                        icon,
                        warning.listLinesNames[index]
                    )
                linesIcons.addView(view)
            }
        }
    }

    private fun onShareWarningClick(warning: IncidenciaItem) {
        listener.onShareLineWarningClicked(warning)
    }

    interface OnShareWarningClick {
        fun onShareLineWarningClicked(warning: IncidenciaItem)
    }

    companion object {

        fun createViewHolder(parent: ViewGroup, listener: OnShareWarningClick): WarningHolder {
            val view: View =
                LayoutInflater.from(parent.context).inflate(R.layout.item_warning, parent, false)
            return WarningHolder(view, listener)
        }
    }
}
