/*
 * Contract for the station detail screen: the presenter loads real-time departures for a station
 * id and answers through getData, showErrorView or showEmptyView. It also looks up stations and
 * adds or removes them as favorites.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter

import android.content.Context

import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime

interface DetailStationNewMvp {

    interface View {

        fun getData(departures: DeparturesRealTime, limited: Boolean = true)

        fun showErrorView(errorTypeEnum: ErrorTypeEnum)

        fun showEmptyView()

        /**
         * The context may be null, so presenters must handle its absence.
         */
        val contextView: Context?
    }

    interface Presenter {
        fun loadDeparturesByStation(idStation: String)

        fun getStationById(idStation: String): Station?

        fun existsFavoriteStation(station: Station?): Boolean

        fun setFavorite(station: Station)

        fun deleteFavorite(station: Station)

        fun showAllItems()

        fun dettachView()
    }
}
