/*
 * Contract between a schedule screen and its presenter. loadData fetches schedules between two
 * stations for a day and answers through getData or one of two error callbacks, while filterByTime
 * narrows an already loaded Horari and answers through onSchedulesFilteredByTime.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter

import android.content.Context

import cat.gencat.mobi.rodalies.domain.model.Horari
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.GetHorarisEvent

interface HorariMvp {

    interface View {
        fun getContextView(): Context
        fun getData(horari: GetHorarisEvent)
        fun showError()
        fun showServerError()
        fun onSchedulesFilteredByTime(horari: Horari)
    }

    interface Presenter {
        fun loadData(origin: Station, destination: Station, day: String, isAllHoraris: Boolean, isDeparture: Boolean)
        fun filterByTime(schedule: Horari, time: String, isDeparture: Boolean)
        fun detachView()
    }
}
