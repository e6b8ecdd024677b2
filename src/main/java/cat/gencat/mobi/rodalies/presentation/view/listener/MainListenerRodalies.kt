/*
 * Callbacks for the outcome of a location permission request, cancelled or granted.
 */
package cat.gencat.mobi.rodalies.presentation.view.listener

interface MainListenerRodalies {
    fun onLocationPermissionCancel()
    fun onLocationPermissionOk()
}
