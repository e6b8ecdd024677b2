/*
 * Serializable snapshot of the stations map and list state: camera position, zoom, tilt and
 * bearing, list scroll position, search text and last location. Callers save it and later read it
 * back to restore the view.
 */
package cat.gencat.mobi.rodalies.domain.model;

import android.location.Location;
import java.io.Serializable;

/**
 * The state of the stations map and list, kept across tabs.
 */
public class MapStateObject implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Transient and with no custom hooks, so after deserialization this is null even if it was
     * set. That differs from LocationRodalies, which restores its location.
     */
    private transient Location myLastLocation;
    /**
     * Camera centre; both values default to 0.0 until set.
     */
    private double actualLatitude;
    private double actualLongitude;
    /**
     * Zoom, tilt and bearing are floats with default 0, which restore a flat, north-up view at the
     * lowest zoom if never set.
     */
    private float zoom;
    private float tilt;
    private float bearing;
    /**
     * The first visible item's index and its top offset. Setting both restores the list scroll to
     * where it was.
     */
    private int listItemsIndex;
    private int listItemsTop;
    /**
     * Starts as an empty string, so getValueSearch returns "" rather than null unless null is set
     * explicitly.
     */
    private String valueSearch = "";

    public Location getMyLastLocation() {
        return myLastLocation;
    }

    public void setMyLastLocation(Location myLastLocation) {
        this.myLastLocation = myLastLocation;
    }

    public double getActualLatitude() {
        return actualLatitude;
    }

    public void setActualLatitude(double actualLatitude) {
        this.actualLatitude = actualLatitude;
    }

    public double getActualLongitude() {
        return actualLongitude;
    }

    public void setActualLongitude(double actualLongitude) {
        this.actualLongitude = actualLongitude;
    }

    public float getZoom() {
        return zoom;
    }

    public void setZoom(float zoom) {
        this.zoom = zoom;
    }

    public float getTilt() {
        return tilt;
    }

    public void setTilt(float tilt) {
        this.tilt = tilt;
    }

    public float getBearing() {
        return bearing;
    }

    public void setBearing(float bearing) {
        this.bearing = bearing;
    }

    public int getListItemsIndex() {
        return listItemsIndex;
    }

    public void setListItemsIndex(int listItemsIndex) {
        this.listItemsIndex = listItemsIndex;
    }

    public int getListItemsTop() {
        return listItemsTop;
    }

    public void setListItemsTop(int listItemsTop) {
        this.listItemsTop = listItemsTop;
    }

    public String getValueSearch() {
        return valueSearch;
    }

    public void setValueSearch(String valueSearch) {
        this.valueSearch = valueSearch;
    }
}
