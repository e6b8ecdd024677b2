/*
 * Serializable holder of one notice: message id, title, description, date text and a lifetime in
 * days. Nothing here computes expiry; callers combine date and lifetime themselves.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A notice received by push or from the server, kept until it expires.
 */
public class NotificationRodalies implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given; telling duplicates apart by it is up to the caller.
     */
    private String idMessage;
    private String title;
    private String description;
    /**
     * Text, not a date type, so its format depends on whoever sets it.
     */
    private String date;
    /**
     * Defaults to 0 until set; any meaning of 0 or of negative values lies with the caller.
     */
    private int expirationTimeInDays;

    public String getIdMessage() {
        return idMessage;
    }

    public void setIdMessage(String idMessage) {
        this.idMessage = idMessage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getExpirationTimeInDays() {
        return expirationTimeInDays;
    }

    public void setExpirationTimeInDays(int expirationTimeInDays) {
        this.expirationTimeInDays = expirationTimeInDays;
    }
}
