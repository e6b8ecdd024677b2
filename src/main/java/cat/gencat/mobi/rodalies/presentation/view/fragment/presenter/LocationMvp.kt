/*
 * The presenter checks and refreshes location; the view receives the active status, each new
 * location, or an error.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter

import cat.gencat.mobi.rodalies.domain.model.LocationRodalies

interface LocationMvp {

    interface View {
        fun onLocationChanged(locationRodalies: LocationRodalies)
        fun onLocationError()
        fun isLocationActive(isActiveLocation: Boolean)
    }

    interface Presenter {
        fun checkLocationActive()
        fun refreshLocation()
    }
}
