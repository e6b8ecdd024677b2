package cat.gencat.mobi.rodalies.presentation.view.holder.traininfo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.realtime.StationRealTime
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.adapter.PredicateLayout

/**
 * Base of the station rows of the real time monitoring: the station name, its accessibility icon
 * and the icons of its correspondences.
 */
abstract class GenericStationViewHolder(view: View) : GenericRTViewHolder(view) {
    private val stationNameTV: TextView = view.findViewById(R.id.traininfo_station_name)
    private val accessibleIV: ImageView = view.findViewById(R.id.traininfo_station_accessible)
    private val correspondencesLayout: PredicateLayout =
        view.findViewById(R.id.traininfo_station_correspondences)

    /**
     * Sets the name and accessibility of the stop and clears the correspondences of the row it
     * was bound to before.
     */
    open fun decorate(item: StationRealTime, lineId: String?) {
        stationNameTV.text = item.stationName
        accessibleIV.visibility = if (item.stationAccessible) View.VISIBLE else View.GONE
        correspondencesLayout.removeAllViews()
    }

    /**
     * Looks the station up by its code and shows its correspondences.
     */
    fun setVisibleExtraStationData(stationCode: String) {
        setCorrespondences(
            FrontControllerRodalies.getInstance().stationsBO.getStationById(getView().context, stationCode)
        )
    }

    /**
     * One icon per correspondence of the station; none when the station is unknown.
     */
    fun setCorrespondences(station: Station?) {
        correspondencesLayout.removeAllViews()
        var description = ""
        station?.correspondences?.forEach { correspondence ->
            val iconView = (getView().context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.icon_correspondence_set_size, null)
            val imageView = iconView.findViewById<ImageView>(R.id.icon_correspondence_image)
            IconConvertUtils.getInstance().setImageResourceConverterDescString(
                getView().context, correspondence.id, imageView, correspondence.name
            )
            correspondencesLayout.addView(iconView)
            description += ", " + correspondence.name
        }
        correspondencesLayout.contentDescription =
            getView().context.getString(R.string.detail_line_correspondences_header) + description
    }
}
