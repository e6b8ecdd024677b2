package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * Saved origin/destination pair. All fields start null and nothing checks them. Without
 * equals/hashCode, two entries for the same stations are still different objects. Renaming or
 * retyping fields changes the serialized form, while serialVersionUID stays 1L.
 */
public class FavoriteSearch implements Serializable {

    /**
     * ID
     */
    private static final long serialVersionUID = 1L;

    /**
     * Origin station ID.
     */
    private String originIDStation;

    /**
     * Origin station name.
     */
    private String originNameStation;
    /**
     * Destination station ID.
     */
    private String destinationIDStation;
    /**
     * Destination station name.
     */
    private String destinationNameStation;

    /**
     * Returns the origin station ID.
     *
     * @return The origin station ID.
     */
    public String getOriginIDStation() {
        return originIDStation;
    }

    /**
     * Set the origin station ID.
     *
     * @param originIDStation
     */
    public void setOriginIDStation(String originIDStation) {
        this.originIDStation = originIDStation;
    }

    /**
     * Returns the origin station name.
     *
     * @return The origin station name.
     */
    public String getOriginNameStation() {
        return originNameStation;
    }

    /**
     * Set the origin station name.
     *
     * @param originNameStation
     */
    public void setOriginNameStation(String originNameStation) {
        this.originNameStation = originNameStation;
    }

    /**
     * Returns the destination station ID.
     *
     * @return The destination station ID.
     */
    public String getDestinationIDStation() {
        return destinationIDStation;
    }

    /**
     * Set the destination station ID.
     *
     * @param destinationIDStation
     */
    public void setDestinationIDStation(String destinationIDStation) {
        this.destinationIDStation = destinationIDStation;
    }

    /**
     * Returns the destination station name.
     *
     * @return The destination station name.
     */
    public String getDestinationNameStation() {
        return destinationNameStation;
    }

    /**
     * Set the destination station name.
     *
     * @param destinationNameName
     */
    public void setDestinationNameStation(String destinationNameName) {
        this.destinationNameStation = destinationNameName;
    }
}
