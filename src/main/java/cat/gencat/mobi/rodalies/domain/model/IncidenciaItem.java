/*
 * Serializable holder of one notice. The core, date and hour are kept as plain strings. Lists of
 * affected lines, titles, texts and languages are stored by reference. No field is checked or
 * converted.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

/**
 * A notice: core, date, hour, the lines it affects and its titles and texts by language.
 */
public class IncidenciaItem implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Kept as given; nothing here compares it with the user's settings.
     */
    private String nucli;
    private String data;
    private String hour;
    /**
     * Ids and names of the affected lines are two separate lists with separate setters, so nothing
     * here keeps their sizes or order in step.
     */
    private List<String> listLinesId;
    private List<String> listLinesNames;
    /**
     * Each entry pairs a language with a message. The setter keeps the caller's list itself, so
     * later changes to that list show through getTitols.
     */
    private List<IncidenciaItemText> titols;
    /**
     * Same shape as titols, holding the body texts. A language with a title but no text, or the
     * reverse, is not detected here.
     */
    private List<IncidenciaItemText> texts;
    /**
     * Stays null until set, like every list field in this class; callers must handle null before
     * iterating.
     */
    private List<String> languages;

    public String getNucli() {
        return nucli;
    }

    public void setNucli(String nucli) {
        this.nucli = nucli;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHour() {
        return hour;
    }

    public void setHour(String hour) {
        this.hour = hour;
    }

    public List<String> getListLinesId() {
        return listLinesId;
    }

    public void setListLinesId(List<String> listLinesId) {
        this.listLinesId = listLinesId;
    }

    public List<String> getListLinesNames() {
        return listLinesNames;
    }

    public void setListLinesNames(List<String> listLinesNames) {
        this.listLinesNames = listLinesNames;
    }

    public List<IncidenciaItemText> getTitols() {
        return titols;
    }

    public void setTitols(List<IncidenciaItemText> titols) {
        this.titols = titols;
    }

    public List<IncidenciaItemText> getTexts() {
        return texts;
    }

    public void setTexts(List<IncidenciaItemText> texts) {
        this.texts = texts;
    }

    public List<String> getLanguages() {
        return languages;
    }

    public void setLanguages(List<String> languages) {
        this.languages = languages;
    }
}
