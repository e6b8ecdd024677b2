/*
 * Carries warnings data plus a mutable homeType, set initially from homeTypeLoad.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home

import cat.gencat.mobi.rodalies.domain.model.home.WarningsHome

class GetWarningsHomeEvent(var warningsHome: WarningsHome, homeTypeLoad: Int) {
    var homeType: Int = homeTypeLoad
}
