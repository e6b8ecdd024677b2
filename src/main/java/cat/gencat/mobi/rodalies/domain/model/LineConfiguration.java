/*
 * Serializable per-line settings entry. It pairs a line id with the texts and end-station strings
 * shown for it and a flag telling whether its notices are followed.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * Whether the user follows a line's notices, with the texts shown for it.
 */
public class LineConfiguration implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String description;
    private String journeyDescription;
    /**
     * Both end stations are plain strings here, unlike Line, which holds Station objects.
     */
    private String est_origen;
    private String est_destino;
    /**
     * Defaults to false, so a new entry does not follow the line until the flag is set.
     */
    private boolean notificationActive;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getJourneyDescription() {
        return journeyDescription;
    }

    public void setJourneyDescription(String journeyDescription) {
        this.journeyDescription = journeyDescription;
    }

    public String getEst_origen() {
        return est_origen;
    }

    public void setEst_origen(String est_origen) {
        this.est_origen = est_origen;
    }

    public String getEst_destino() {
        return est_destino;
    }

    public void setEst_destino(String est_destino) {
        this.est_destino = est_destino;
    }

    /**
     * Uses the get prefix rather than is, so callers must use this name to read the flag.
     */
    public boolean getNotificationActive() {
        return notificationActive;
    }

    public void setNotificationActive(boolean notificationActive) {
        this.notificationActive = notificationActive;
    }
}
