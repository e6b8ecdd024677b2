/*
 * Fills one intermediate stop row of the real-time train route with formatted departure and
 * arrival hours, the platform and the line colour on both the connector image and the stop icon.
 * decorate runs the parent's binding first and then sets its own views. The expand/collapse
 * listener passed in is kept in a public field.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.traininfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.realtime.StationRealTime
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.listener.OnClickExpandView

/**
 * Class that represents a middle row of the real time monitoring
 */
open class MiddleStationViewHolder(view: View, clickExpandView: OnClickExpandView) :
    GenericStationViewHolder(view) {
    var departureTimeTV: TextView = view.findViewById(R.id.traininfo_departure_hour)
    var platformTV: TextView = view.findViewById(R.id.traininfo_platform)
    var arrivalTimeTV: TextView = view.findViewById(R.id.traininfo_arrival_hour)
    var icon: ImageView = view.findViewById(R.id.item_termometer_realtime_middle_icon)
    var line: ImageView = view.findViewById(R.id.item_termometer_realtime_middle_line)
    var listener: OnClickExpandView = clickExpandView

    /**
     * Every view is rewritten on each call, so a recycled row never keeps the hours, platform or
     * colours of the station it showed before.
     */
    override fun decorate(item: StationRealTime, lineId: String?) {
        super.decorate(item, lineId)

        // Departure hour
        departureTimeTV.text = getView().context.getString(
            R.string.departure_formatted,
            DateUtilsRodalies.getInstance().parseDateHourRealTime(item.departureDateHour)
        )

        // Platform
        val platform = if (item.platform.isNullOrEmpty()) {
            "-"
        } else {
            // Reached only for a non-null, non-empty platform; null or "" shows a dash, so the
            // label always has a value after its prefix.
            item.platform
        }
        platformTV.text = (
            getView().context.getString(R.string.temps_real_header_platform_dots) +
                platform
            )

        // Arrival hour
        arrivalTimeTV.text = getView().context.getString(
            R.string.arrival_formatted,
            DateUtilsRodalies.getInstance().parseDateHourRealTime(item.arrivalDateHour)
        )
        // Only the station code is passed on; the inherited helper decides which extra station
        // data is visible.
        setVisibleExtraStationData(item.stationCode)
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(
            getView().context,
            lineId,
            line
        )
        // The stop icon gets the same line-colour conversion as the connector, while the
        // next-station row uses a stop-specific conversion for its icon.
        IconConvertUtils.getInstance().setImageResourceConverterLineColor(
            getView().context,
            lineId,
            icon
        )
    }
}
