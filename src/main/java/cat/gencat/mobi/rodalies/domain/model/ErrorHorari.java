/*
 * Serializable holder of a timetable error's type, language and message, set and read as plain
 * strings.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A timetable error message in one language.
 */
public class ErrorHorari implements Serializable {

    /**
     * Instances written under a different number fail to read back with InvalidClassException.
     */
    private static final long serialVersionUID = 1L;

    private String type;
    private String language;
    private String message;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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
