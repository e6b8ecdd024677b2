/*
 * Binds one Correspondence into a RecyclerView row. createViewHolder inflates the row and fixes
 * once whether it is a service row, and bind then fills the text, icon, background and divider
 * from the item and its place in the list.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.station

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.Correspondence
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.utils.LinesLanguageUtils

/**
 * A service or correspondence row of the station detail, in the services_station_item layout.
 * Service rows get a light grey background, correspondence rows a white one.
 */
class ServicesItemHolder(itemView: View, private val isServices: Boolean) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once per holder, so each bind only sets their content.
     */
    private val layout: RelativeLayout = itemView.findViewById(R.id.services_station_item_general_rl)
    private val name: TextView = itemView.findViewById(R.id.services_station_item_tv)
    private val image: ImageView = itemView.findViewById(R.id.services_station_item_iv)
    private val divider: View = itemView.findViewById(R.id.services_station_item_divider)

    /**
     * The last row has no divider below it.
     */
    fun bind(item: Correspondence, isLast: Boolean) {
        // The shown text comes from the description through LinesLanguageUtils with the row's
        // context; the icon below is picked from the item id, with the raw description passed
        // along too.
        name.text = LinesLanguageUtils.getDescriptionByLanguageEmpty(item.description, itemView.context)
        IconConvertUtils.getInstance().setImageResourceConverter(itemView.context, item.id, image, item.description)
        if (isServices) {
            layout.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.grey_background))
        } else {
            layout.setBackgroundColor(ContextCompat.getColor(itemView.context, R.color.white))
        }
        // Both branches are set because rows are recycled: a row that was last before must show
        // its divider again when it moves up the list.
        divider.visibility = if (isLast) View.GONE else View.VISIBLE
    }

    companion object {
        /**
         * attachToRoot is false because the RecyclerView adds the row itself; the parent is still
         * passed so the row's root gets layout params built for it.
         */
        fun createViewHolder(parent: ViewGroup, isServices: Boolean): ServicesItemHolder {
            val view: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.services_station_item, parent, false)
            return ServicesItemHolder(view, isServices)
        }
    }
}
