/*
 * Holds fare data as a plain Serializable bean with no logic or validation. It has one single
 * Tarifa with its own label list. It also has six groups (Rodalies, ATM, regionals, ATM Tarragona,
 * ATM Girona and ATM Lleida), and each group has a zone String, a list of Etiqueta labels and a
 * list of Tarifa fares. Every field starts null and is only filled by its setter. Getters return
 * the stored reference, so callers share any list set into the object.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;
import java.util.List;

public class Preus implements Serializable {

    /**
     * Serialized forms are checked against this value. A mismatch between writer and reader makes
     * deserialization throw InvalidClassException, so keep it unchanged when adding fields
     * compatibly.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A single Tarifa, unlike the per-group lists below. Its labels are kept separately in
     * singleEtiquetes.
     */
    private Tarifa preuSingle;
    /**
     * Zone values are kept as raw Strings and are not parsed or checked here. Each zone field
     * pairs with the Etiquetes and Tarifes fields of the same prefix, for example rodaliesZones
     * with rodaliesEtiquetes and rodaliesTarifes.
     */
    private String rodaliesZones;
    private String atmZones;
    private String regionalsZones;
    private String atmTarragonaZones;
    private String atmGironaZones;
    private String atmLleidaZones;

    /**
     * There are seven label lists: one for the single fare plus one per group. None is defaulted
     * to an empty list, so a reader must handle null.
     */
    private List<Etiqueta> singleEtiquetes;
    private List<Etiqueta> rodaliesEtiquetes;
    private List<Etiqueta> atmEtiquetes;
    private List<Etiqueta> regionalsEtiquetes;
    private List<Etiqueta> atmTarragonaEtiquetes;
    private List<Etiqueta> atmGironaEtiquetes;
    private List<Etiqueta> atmLleidaEtiquetes;

    /**
     * Fare lists for the six groups. Like the label lists, they stay null until their setter is
     * called.
     */
    private List<Tarifa> rodaliesTarifes;
    private List<Tarifa> atmTarifes;
    private List<Tarifa> regionalsTarifes;
    private List<Tarifa> atmTarragonaTarifes;
    private List<Tarifa> atmGironaTarifes;
    private List<Tarifa> atmLleidaTarifes;

    public String getRodaliesZones() {
        return rodaliesZones;
    }

    public void setRodaliesZones(String rodaliesZones) {
        this.rodaliesZones = rodaliesZones;
    }

    public String getAtmZones() {
        return atmZones;
    }

    public void setAtmZones(String atmZones) {
        this.atmZones = atmZones;
    }

    public String getRegionalsZones() {
        return regionalsZones;
    }

    public void setRegionalsZones(String regionalsZones) {
        this.regionalsZones = regionalsZones;
    }

    public String getAtmTarragonaZones() {
        return atmTarragonaZones;
    }

    public void setAtmTarragonaZones(String atmTarragonaZones) {
        this.atmTarragonaZones = atmTarragonaZones;
    }

    public String getAtmGironaZones() {
        return atmGironaZones;
    }

    public void setAtmGironaZones(String atmGironaZones) {
        this.atmGironaZones = atmGironaZones;
    }

    public List<Etiqueta> getRodaliesEtiquetes() {
        return rodaliesEtiquetes;
    }

    /**
     * Stores the caller's list without copying it. Later changes to that list show through
     * getRodaliesEtiquetes, and passing null clears the field.
     */
    public void setRodaliesEtiquetes(List<Etiqueta> rodaliesEtiquetes) {
        this.rodaliesEtiquetes = rodaliesEtiquetes;
    }

    public List<Etiqueta> getAtmEtiquetes() {
        return atmEtiquetes;
    }

    public void setAtmEtiquetes(List<Etiqueta> atmEtiquetes) {
        this.atmEtiquetes = atmEtiquetes;
    }

    public List<Etiqueta> getRegionalsEtiquetes() {
        return regionalsEtiquetes;
    }

    public void setRegionalsEtiquetes(List<Etiqueta> regionalsEtiquetes) {
        this.regionalsEtiquetes = regionalsEtiquetes;
    }

    public List<Etiqueta> getAtmTarragonaEtiquetes() {
        return atmTarragonaEtiquetes;
    }

    public void setAtmTarragonaEtiquetes(List<Etiqueta> atmTarragonaEtiquetes) {
        this.atmTarragonaEtiquetes = atmTarragonaEtiquetes;
    }

    public List<Etiqueta> getAtmGironaEtiquetes() {
        return atmGironaEtiquetes;
    }

    public void setAtmGironaEtiquetes(List<Etiqueta> atmGironaEtiquetes) {
        this.atmGironaEtiquetes = atmGironaEtiquetes;
    }

    public List<Tarifa> getRodaliesTarifes() {
        return rodaliesTarifes;
    }

    /**
     * Keeps the given reference as is, so the caller and this object share one list.
     */
    public void setRodaliesTarifes(List<Tarifa> rodaliesTarifes) {
        this.rodaliesTarifes = rodaliesTarifes;
    }

    public List<Tarifa> getAtmTarifes() {
        return atmTarifes;
    }

    public void setAtmTarifes(List<Tarifa> atmTarifes) {
        this.atmTarifes = atmTarifes;
    }

    public List<Tarifa> getRegionalsTarifes() {
        return regionalsTarifes;
    }

    public void setRegionalsTarifes(List<Tarifa> regionalsTarifes) {
        this.regionalsTarifes = regionalsTarifes;
    }

    public List<Tarifa> getAtmTarragonaTarifes() {
        return atmTarragonaTarifes;
    }

    public void setAtmTarragonaTarifes(List<Tarifa> atmTarragonaTarifes) {
        this.atmTarragonaTarifes = atmTarragonaTarifes;
    }

    public List<Tarifa> getAtmGironaTarifes() {
        return atmGironaTarifes;
    }

    public void setAtmGironaTarifes(List<Tarifa> atmGironaTarifes) {
        this.atmGironaTarifes = atmGironaTarifes;
    }

    /**
     * The Lleida accessors follow the same zone, fares and labels pattern as the other five
     * groups, though they are declared after them.
     */
    public String getAtmLleidaZones() {
        return atmLleidaZones;
    }

    public void setAtmLleidaZones(String atmLleidaZones) {
        this.atmLleidaZones = atmLleidaZones;
    }

    public List<Tarifa> getAtmLleidaTarifes() {
        return atmLleidaTarifes;
    }

    public void setAtmLleidaTarifes(List<Tarifa> atmLleidaTarifes) {
        this.atmLleidaTarifes = atmLleidaTarifes;
    }

    public List<Etiqueta> getAtmLleidaEtiquetes() {
        return atmLleidaEtiquetes;
    }

    public void setAtmLleidaEtiquetes(List<Etiqueta> atmLleidaEtiquetes) {
        this.atmLleidaEtiquetes = atmLleidaEtiquetes;
    }


    /**
     * Getter preuSingle
     *
     * @return preuSingle The preuSingle
     */
    public Tarifa getPreuSingle() {
        // Returns null until setPreuSingle has been called.
        return preuSingle;
    }

    /**
     * Setter preuSingle
     *
     * @param preuSingle The preuSingle
     */
    public void setPreuSingle(Tarifa preuSingle) {
        // Replaces any earlier single fare. Null is accepted and leaves the field empty.
        this.preuSingle = preuSingle;
    }

    /**
     * Getter singleEtiquetes
     *
     * @return singleEtiquetes The singleEtiquetes
     */
    public List<Etiqueta> getSingleEtiquetes() {
        return singleEtiquetes;
    }

    /**
     * Setter singleEtiquetes
     *
     * @param singleEtiquetes The singleEtiquetes
     */
    public void setSingleEtiquetes(List<Etiqueta> singleEtiquetes) {
        // Stores the list reference as given, the same way as the per-group label setters.
        this.singleEtiquetes = singleEtiquetes;
    }
}
