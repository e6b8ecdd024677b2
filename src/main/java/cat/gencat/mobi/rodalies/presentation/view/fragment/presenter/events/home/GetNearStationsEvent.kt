/*
 * Carries nearby-station data plus a mutable homeType, set initially from the homeTypeLoad
 * constructor argument.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.events.home

import cat.gencat.mobi.rodalies.domain.model.home.NearStationsHome

class GetNearStationsEvent(var stationsNearHome: NearStationsHome, homeTypeLoad: Int) {
    var homeType: Int = homeTypeLoad
}
