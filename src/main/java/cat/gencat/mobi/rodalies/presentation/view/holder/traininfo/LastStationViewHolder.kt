package cat.gencat.mobi.rodalies.presentation.view.holder.traininfo

import android.view.View

import cat.gencat.mobi.rodalies.domain.model.realtime.StationRealTime
import cat.gencat.mobi.rodalies.presentation.view.listener.OnClickExpandView

/**
 * Class that represents the destination row of the real time monitoring: a middle row without
 * departure hour, since the train ends there.
 */
class LastStationViewHolder(view: View, clickExpandView: OnClickExpandView) :
    MiddleStationViewHolder(view, clickExpandView) {

    override fun decorate(item: StationRealTime, lineId: String?) {
        super.decorate(item, lineId)
        departureTimeTV.visibility = View.GONE
    }
}
