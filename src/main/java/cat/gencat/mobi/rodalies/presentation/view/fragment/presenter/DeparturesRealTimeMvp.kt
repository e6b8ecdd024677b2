/*
 * Pairs a departures screen with its presenter, which loads one station's departures by id and
 * returns them or an error.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter

import cat.gencat.mobi.rodalies.domain.model.realtime.DeparturesRealTime

interface DeparturesRealTimeMvp {

    interface View {
        fun getData(departures: DeparturesRealTime)
        fun showError()
    }

    interface Presenter {
        fun loadDeparturesByStation(idStation: String)
        fun dettachView()

    }
}
