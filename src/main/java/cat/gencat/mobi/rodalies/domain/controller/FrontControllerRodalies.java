/*
 * Gives callers one place to reach the eight business objects. getInstance creates one shared
 * instance lazily. The constructor builds one of each BO, and the getters always return those same
 * objects, so every caller using getInstance works with the same BOs.
 */
package cat.gencat.mobi.rodalies.domain.controller;

import cat.gencat.mobi.rodalies.domain.bo.ConfigurationBO;
import cat.gencat.mobi.rodalies.domain.bo.CorrespondenceBO;
import cat.gencat.mobi.rodalies.domain.bo.FavoritesBO;
import cat.gencat.mobi.rodalies.domain.bo.HorarisBO;
import cat.gencat.mobi.rodalies.domain.bo.LinesBO;
import cat.gencat.mobi.rodalies.domain.bo.RealTimeBO;
import cat.gencat.mobi.rodalies.domain.bo.StationsBO;
import cat.gencat.mobi.rodalies.domain.bo.WarningBO;

public class FrontControllerRodalies {
    protected LinesBO linesBO;
    protected StationsBO stationsBO;
    protected CorrespondenceBO correspondenceBO;
    protected FavoritesBO favoritesBO;
    protected ConfigurationBO configurationBO;
    protected HorarisBO horarisBO;
    protected RealTimeBO realTimeBO;
    protected WarningBO warningBO;
    /**
     * Public and not final, so code outside this class can replace it or set it to null; once it
     * is null, the next getInstance call builds a new instance with new BOs.
     */
    public static FrontControllerRodalies frontController = null;

    /**
     * The null check runs with no locking, so only the first call that finds the field null
     * creates the instance; later calls return the stored one.
     */
    public static FrontControllerRodalies getInstance() {
        if (frontController == null)
            frontController = new FrontControllerRodalies();
        return (frontController);
    }

    /**
     * Public, so new FrontControllerRodalies() creates an instance separate from the shared one,
     * with its own set of BOs.
     */
    public FrontControllerRodalies() {
        this.linesBO = new LinesBO();
        this.stationsBO = new StationsBO();
        this.correspondenceBO = new CorrespondenceBO();
        this.favoritesBO = new FavoritesBO();
        this.configurationBO = new ConfigurationBO();
        this.horarisBO = new HorarisBO();
        this.realTimeBO = new RealTimeBO();
        this.warningBO = new WarningBO();
    }

    /**
     * Each getter returns the same object the constructor stored, not a copy.
     */
    public LinesBO getLinesBO() {
        return linesBO;
    }

    public StationsBO getStationsBO() {
        return stationsBO;
    }

    public CorrespondenceBO getCorrespondenceBO() {
        return correspondenceBO;
    }

    public FavoritesBO getFavoritesBO() {
        return favoritesBO;
    }

    public ConfigurationBO getConfigurationBO() {
        return configurationBO;
    }

    public HorarisBO getHorarisBO() {
        return horarisBO;
    }

    public RealTimeBO getRealTimeBO() {
        return realTimeBO;
    }

    public WarningBO getWarningBO() {
        return warningBO;
    }
}
