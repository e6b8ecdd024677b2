/*
 * Contract between a home screen and its presenter, in which each View onFinish callback mirrors a
 * Presenter load call by name, for example loadSchedule with onFinishLoadSchedule and loadWarnings
 * with onFinishWarnings or onFinishWarningsError. getContextView is nullable, so a caller has to
 * deal with a missing context.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter

import android.content.Context
import android.location.Location

import cat.gencat.mobi.rodalies.domain.model.realtime.StationData
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleFavoriteItem

interface NewHomeMvp {

    interface View {
        fun getContextView(): Context?
        fun onFinishWarnings(numberWarnings: Int)
        fun onFinishWarningsError()
        fun onFinishFavoriteStations(favoriteStations: List<StationData>)
        fun onFinishRealTimeDeparturesByStation(stationData: StationData)
        fun onFinishSchedulesFavorites(schedulesFavorites: List<ScheduleFavoriteItem>)
        fun onFinishLoadSchedule(item: ScheduleFavoriteItem)
    }

    interface Presenter{
        fun loadWarnings()
        /**
         * A null Location (no fix yet) orders the stations alphabetically.
         */
        fun loadFavoriteStations(location: Location?)
        fun loadRealTimeByStation(stationData: StationData)
        fun loadSchedulesFavorites()
        fun loadSchedule(item: ScheduleFavoriteItem)
        fun unregister()
    }
}
