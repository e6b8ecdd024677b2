/*
 * Carries favourite-schedule data plus a mutable homeType, set initially from the homeTypeLoad
 * constructor argument.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home

import cat.gencat.mobi.rodalies.domain.model.home.SchedulesFavoritesHome

class GetFavoritesSchedulesEvent(var schedulesHome: SchedulesFavoritesHome, homeTypeLoad: Int) {
    var homeType: Int = homeTypeLoad
}
