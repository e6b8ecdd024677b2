package cat.gencat.mobi.rodalies.presentation.view.general;

import android.os.Bundle;

import androidx.annotation.NonNull;

import cat.gencat.mobi.rodalies.presentation.view.fragment.BaseFragment;

import com.google.android.gms.maps.MapView;

/**
 * Base of the map screens: keeps the screen's {@link MapView} and passes the fragment's lifecycle
 * on to it, as a map view needs. The subclass creates the map view with {@link #initMapView} and
 * calls its onCreate itself.
 */
public class GeneralMapFragment extends BaseFragment {

    private MapView mapView;

    protected void initMapView(MapView mapView) {
        this.mapView = mapView;
    }

    protected MapView getMapView() {
        return mapView;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mapView != null) mapView.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mapView != null) mapView.onResume();
    }

    @Override
    public void onPause() {
        if (mapView != null) mapView.onPause();
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mapView != null) mapView.onStop();
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mapView != null) mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mapView != null) mapView.onLowMemory();
    }

    @Override
    public void onDestroyView() {
        if (mapView != null) mapView.onDestroy();
        mapView = null;
        super.onDestroyView();
    }
}
