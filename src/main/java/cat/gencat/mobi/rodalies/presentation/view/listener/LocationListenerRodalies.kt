package cat.gencat.mobi.rodalies.presentation.view.listener

import cat.gencat.mobi.rodalies.domain.model.LocationRodalies

/**
 * Callbacks for location updates and location errors
 */
interface LocationListenerRodalies {
    /**
     * Method called when the location changes
     * @param locationRodalies the new location data
     */
    fun onLocationChange(locationRodalies: LocationRodalies)

    /**
     * Method called when the location cannot be obtained
     */
    fun onLocationError()
}
