/*
 * Declares the contract between a home-screen presenter, which loads each section, and the view
 * that receives each section's results, loading state and errors.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter

import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.domain.model.home.Home
import cat.gencat.mobi.rodalies.domain.model.home.NearStationsHome
import cat.gencat.mobi.rodalies.domain.model.home.SchedulesFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.StationsFavoritesHome
import cat.gencat.mobi.rodalies.domain.model.home.WarningsHome

interface HomeMvp {

    interface Presenter {
        fun loadHome()
        /**
         * Each section loader takes an Int homeTypeLoad, and its meaning is left to
         * implementations.
         */
        fun loadLocation(homeTypeLoad: Int)
        fun loadFavoritesStations(homeTypeLoad: Int)
        fun loadFavoritesSchedules(homeTypeLoad: Int)
        fun loadStationsByLocation(homeTypeLoad: Int)
        fun loadWarnings(homeTypeLoad: Int)
        fun dettachView()
    }

    interface View {
        /**
         * Every per-section result arrives with a nullable index.
         */
        fun onFinishFavoritesStations(stationsFavoritesHome: StationsFavoritesHome, index: Int?)
        fun onFinishNearStations(nearStationsHome: NearStationsHome, index: Int?)
        fun onFinishSchedules(schedulesFavoritesHome: SchedulesFavoritesHome, index: Int?)
        fun onFinishWarnings(warningsHome: WarningsHome, index: Int?)
        fun showProgressBar(show: Boolean)
        fun OnLoadError()
        /**
         * Delivers all Home items together with the selected line configurations.
         */
        fun onFinishLoadAllData(listData: MutableList<Home>, selectedLines: List<LineConfiguration>)
    }
}
