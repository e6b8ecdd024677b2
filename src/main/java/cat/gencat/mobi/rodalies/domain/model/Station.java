/*
 * Serializable station record. It holds fixed data: id, name, links, coordinates and its lines and
 * services as Correspondence lists. It also holds values one list or journey sets on it: distance,
 * line id, position and change-of-train data. Every field is filled through setters and returned
 * unchanged.
 */
package cat.gencat.mobi.rodalies.domain.model;

import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.StationPositionEnum;
import java.io.Serializable;
import java.util.List;

/**
 * A station: location, lines and services, and the data set for one list or journey.
 */
public class Station implements Serializable {

    /**
     * Instances written under a different number fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String link;
    private String mapLink;
    /**
     * Coordinates default to 0.0, so an unset station reads as that point rather than as missing.
     */
    private double latitude;
    private double longitude;
    /**
     * Lines and services share the Correspondence type and are stored as separate lists, each null
     * until set.
     */
    private List<Correspondence> correspondences;
    private List<Correspondence> services;
    /**
     * Whole number with default 0. Its unit is set by whoever computes it, and nothing here
     * recomputes it from the coordinates.
     */
    private int distance;
    /**
     * The line this station is shown under in the current list or journey. Since it is stored on
     * the object, one Station instance cannot carry two lines at once.
     */
    private String lineId;
    /**
     * Defaults to MIDDLE. StationPositionEnum is an enum, so Java serializes it by name.
     */
    private StationPositionEnum position = StationPositionEnum.MIDDLE;

    /**
     * For a change of train on an older timetable: the index of the leg that leaves from here in
     * the journey's legs, and the line of that leg.
     */
    private int transbordamentPosition;
    /**
     * Set together with transbordamentPosition. Both stay at null and 0 when the station is no
     * change point.
     */
    private String lineIdTransbordament;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getMapLink() {
        return mapLink;
    }

    public void setMapLink(String mapLink) {
        this.mapLink = mapLink;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public List<Correspondence> getCorrespondences() {
        return correspondences;
    }

    public void setCorrespondences(List<Correspondence> correspondences) {
        this.correspondences = correspondences;
    }

    public List<Correspondence> getServices() {
        return services;
    }

    public void setServices(List<Correspondence> services) {
        this.services = services;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public StationPositionEnum getPosition() {
        return position;
    }

    public void setPosition(StationPositionEnum position) {
        this.position = position;
    }

    public int getTransbordamentPosition() {
        return transbordamentPosition;
    }

    /**
     * Not checked against the number of legs; an index outside them is stored as given.
     */
    public void setTransbordamentPosition(int transbordamentPosition) {
        this.transbordamentPosition = transbordamentPosition;
    }

    public String getLineIdTransbordament() {
        return lineIdTransbordament;
    }

    public void setLineIdTransbordament(String lineIdTransbordament) {
        this.lineIdTransbordament = lineIdTransbordament;
    }
}
