package cat.gencat.mobi.rodalies.domain.model;

import android.location.Location;
import java.io.Serializable;

/**
 * The user's last known location.
 */
public class LocationRodalies implements Serializable {

    private static final long serialVersionUID = 1L;

    private Location location;

    /**
     * Which home cards a load started by this location refreshes (0: the whole home).
     */
    private int homeTypeLoad;

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public int getHomeTypeLoad() {
        return homeTypeLoad;
    }

    public void setHomeTypeLoad(int homeTypeLoad) {
        this.homeTypeLoad = homeTypeLoad;
    }
}
