/*
 * Fills the origin row of a train's real-time run. decorate builds a StationRealTime from the
 * train's origin code and name and hands it to the base decorate, then adds the departure hour,
 * the station's correspondence icons and the line-coloured track and stop icons. A null Station
 * makes the name fall back to train.originStationName and leaves the row with no correspondence
 * icons.
 */
package cat.gencat.mobi.rodalies.presentation.view.holder.traininfo

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.realtime.StationRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.IconConvertUtils
import cat.gencat.mobi.rodalies.presentation.view.listener.OnClickExpandView

/**
 * Class that represents the origin row of the real time monitoring: the origin station of the
 * train and its departure hour.
 */
class FirstStationViewHolder(view: View, clickExpandView: OnClickExpandView) :
    GenericStationViewHolder(view) {
    private val departureTimeTV: TextView = view.findViewById(R.id.traininfo_departure_hour)
    private val icon: ImageView = view.findViewById(R.id.item_termometer_realtime_first_icon)
    private val line: ImageView = view.findViewById(R.id.item_termometer_realtime_first_line)
    var listener: OnClickExpandView = clickExpandView

    fun decorate(station: Station?, trainInfo: TrainInfoRealTime) {
        val train = trainInfo.train
        // The base decorate clears the correspondence icons, so it has to run before
        // setCorrespondences below, or the icons added there would be removed.
        super.decorate(
            StationRealTime(
                stationCode = train.originStation,
                stationName = station?.name ?: train.originStationName
            ),
            train.line
        )
        // originDateHour is parsed by DateUtilsRodalies, and the result fills the single argument
        // of departure_formatted.
        departureTimeTV.text = getView().context.getString(
            R.string.departure_formatted,
            DateUtilsRodalies.getInstance().parseDateHourRealTime(train.originDateHour)
        )
        setCorrespondences(station)
        // The track and the stop icons are both chosen from the train's line, so they match its
        // colour.
        IconConvertUtils.getInstance()
            .setImageResourceConverterLineColor(getView().context, train.line, line)
        IconConvertUtils.getInstance()
            .setImageResourceConverterParada(getView().context, train.line, icon)
    }
}
