/*
 * Serializable pairing of a list of lines with the date it was stored. Both fields are set and
 * read as given.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * The stored lines with the day they were stored.
 */
public class LinesWithDate implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as text, so comparing it with today's date is left to the caller and to the format the
     * caller writes.
     */
    private String date;
    private List<Line> lines;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }
}
