package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds an IncidenciaItem, a NotificationRodalies, or neither, plus a header flag. Both objects
 * start null and the flag starts false, so callers must check which one is set.
 */
public class IncidenciaItemGeneric implements Serializable {

    private static final long serialVersionUID = 1L;

    private IncidenciaItem incidenciaItem = null;
    private NotificationRodalies notificationRodalies = null;
    private boolean isHeader = false;

    /**
     * Getter of property incidenciaItem
     *
     * @return the incidenciaItem
     */
    public IncidenciaItem getIncidenciaItem() {
        return incidenciaItem;
    }

    /**
     * With no incidenciaItem this returns a new empty list instead of null. Changes made to that
     * list are not stored anywhere.
     */
    public List<String> getLinesIds() {
        return (this.incidenciaItem != null) ? incidenciaItem.getListLinesId() : new ArrayList<String>();
    }

    /**
     * Setter of property incidenciaItem
     *
     * @param incidenciaItem the incidenciaItem to set
     */
    public void setIncidenciaItem(IncidenciaItem incidenciaItem) {
        this.incidenciaItem = incidenciaItem;
    }

    /**
     * Getter of property notificationRodalies
     *
     * @return the notificationRodalies
     */
    public NotificationRodalies getNotificationRodalies() {
        return notificationRodalies;
    }

    /**
     * Setter of property notificationRodalies
     *
     * @param notificationRodalies the notificationRodalies to set
     */
    public void setNotificationRodalies(NotificationRodalies notificationRodalies) {
        this.notificationRodalies = notificationRodalies;
    }

    /**
     * Getter of property isHeader
     *
     * @return the isHeader
     */
    public boolean isHeader() {
        return isHeader;
    }

    /**
     * Setter of property isHeader
     *
     * @param isHeader the isHeader to set
     */
    public void setHeader(boolean isHeader) {
        this.isHeader = isHeader;
    }

}
