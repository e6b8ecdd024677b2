/*
 * Checks the coarse location permission, whether location is active and whether Google services
 * are installed, then starts a location manager and passes the result or any error to the view.
 * refreshLocation replaces the manager on every call. onLocationChange calls stopLocationListener
 * before forwarding a location. checkLocationActive only reports whether location is active.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import cat.gencat.mobi.rodalies.domain.model.LocationRodalies
import cat.gencat.mobi.rodalies.presentation.services.LoadLocationManagerRodalies
import cat.gencat.mobi.rodalies.presentation.utils.GoogleServicesUtils
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.LocationMvp
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter
import cat.gencat.mobi.rodalies.presentation.view.listener.LocationListenerRodalies

class LocationPresenter(var context: Context, var view: LocationMvp.View) : BasePresenter(),
        LocationMvp.Presenter, LocationListenerRodalies {

    var locationManagerRodalies: LoadLocationManagerRodalies? = null

    override fun refreshLocation() {

        // The old manager is stopped before reassignment, because afterwards this presenter keeps
        // no reference to it.
        locationManagerRodalies?.stopLocationListener()
        locationManagerRodalies = LoadLocationManagerRodalies(context, this)

        // Without the permission the view gets an error and initLocationManager is never called.
        if (ContextCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            view.onLocationError()
        } else {

            // Both checks must be true to start listening; the !! throws if either returns null.
            if (locationManagerRodalies?.isLocationActive()!! && GoogleServicesUtils.getInstance().isGoogleServicesInstalled(context)!!) {
                locationManagerRodalies?.initLocationManager()
            } else {
                view.onLocationError()
            }
        }
    }

    override fun onLocationChange(locationRodalies: LocationRodalies) {
        locationManagerRodalies?.stopLocationListener()
        view.onLocationChanged(locationRodalies)
    }

    override fun onLocationError() {
        view.onLocationError()
    }

    override fun checkLocationActive() {
        // An existing manager is reused, so this does not replace one started by refreshLocation;
        // a null manager reports false.
        if (locationManagerRodalies == null) {
            locationManagerRodalies = LoadLocationManagerRodalies(context, this)
        }
        view.isLocationActive(locationManagerRodalies?.isLocationActive() ?: false)
    }
}
