/*
 * Serializable holder of one line. It keeps the line's id, name, link and texts, its end stations
 * and its station list. Every field starts null and is filled through setters.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A line with its stations in order.
 */
public class Line implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The line's key. Nothing here enforces uniqueness, so duplicates are up to whoever builds the
     * list.
     */
    private String id;
    private String name;
    private String url;
    private String journeyDescription;
    /**
     * Description must be Serializable too, or writing a Line with a non-null value fails with
     * NotSerializableException.
     */
    private Description description;
    /**
     * The end stations are separate references. They are not checked against the first and last
     * entries of the stations list.
     */
    private Station originStation;
    private Station destinationStation;
    /**
     * Serializing a Line writes every Station in this list, including their correspondence lists.
     * A long line gives a proportionally larger stream.
     */
    private List<Station> stations;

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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getJourneyDescription() {
        return journeyDescription;
    }

    public void setJourneyDescription(String journeyDescription) {
        this.journeyDescription = journeyDescription;
    }

    public Description getDescription() {
        return description;
    }

    public void setDescription(Description description) {
        this.description = description;
    }

    public Station getOriginStation() {
        return originStation;
    }

    public void setOriginStation(Station originStation) {
        this.originStation = originStation;
    }

    public Station getDestinationStation() {
        return destinationStation;
    }

    public void setDestinationStation(Station destinationStation) {
        this.destinationStation = destinationStation;
    }

    public List<Station> getStations() {
        return stations;
    }

    public void setStations(List<Station> stations) {
        this.stations = stations;
    }
}
