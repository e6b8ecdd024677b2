/*
 * Serializable pair of a language code and a message. It can be built empty and filled through
 * setters, or built in one step with both values.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A notice text in one language (ca_ES, es_ES or en_GB).
 */
public class IncidenciaItemText implements Serializable {

    private static final long serialVersionUID = 1L;

    private String language;
    private String message;

    /**
     * Leaves both fields null. Code that fills the object through setters, or by reflection, needs
     * this constructor.
     */
    public IncidenciaItemText() {
    }

    /**
     * Stores both values as passed; null or an unlisted language code is accepted.
     */
    public IncidenciaItemText(String language, String message) {
        this.language = language;
        this.message = message;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
