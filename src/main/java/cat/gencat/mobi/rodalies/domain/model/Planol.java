/*
 * Serializable holder of one network map: its id, names in three languages and three image URLs.
 * Picking a name or a size is left to callers.
 */
package cat.gencat.mobi.rodalies.domain.model;

import java.io.Serializable;

/**
 * A network map: its names in each language and its image in three sizes.
 */
public class Planol implements Serializable {

    private static final long serialVersionUID = 1L;

    private String idPlanol;
    /**
     * One name per language field. Nothing here falls back to another field when one is null.
     */
    private String nomCa;
    private String nomEs;
    private String nomEn;
    /**
     * Three URLs for the same image at different sizes. Nothing here chooses between them, so the
     * caller decides which one to load.
     */
    private String urlImatge;
    private String urlImatgeLowRes;
    private String urlImatgeMediumRes;

    public String getIdPlanol() {
        return idPlanol;
    }

    public void setIdPlanol(String idPlanol) {
        this.idPlanol = idPlanol;
    }

    public String getNomCa() {
        return nomCa;
    }

    public void setNomCa(String nomCa) {
        this.nomCa = nomCa;
    }

    public String getNomEs() {
        return nomEs;
    }

    public void setNomEs(String nomEs) {
        this.nomEs = nomEs;
    }

    public String getNomEn() {
        return nomEn;
    }

    public void setNomEn(String nomEn) {
        this.nomEn = nomEn;
    }

    public String getUrlImatge() {
        return urlImatge;
    }

    public void setUrlImatge(String urlImatge) {
        this.urlImatge = urlImatge;
    }

    public String getUrlImatgeLowRes() {
        return urlImatgeLowRes;
    }

    public void setUrlImatgeLowRes(String urlImatgeLowRes) {
        this.urlImatgeLowRes = urlImatgeLowRes;
    }

    public String getUrlImatgeMediumRes() {
        return urlImatgeMediumRes;
    }

    public void setUrlImatgeMediumRes(String urlImatgeMediumRes) {
        this.urlImatgeMediumRes = urlImatgeMediumRes;
    }
}
