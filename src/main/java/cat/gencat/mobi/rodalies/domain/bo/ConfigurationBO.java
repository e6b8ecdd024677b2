/*
 * Gives callers get/set access to stored app settings (language, per-line notification choices,
 * general information notices, alteration texts, first-time and legal-terms flags, and two update
 * dates) by passing each request and its Context on to a ConfigurationDAO. Every method first
 * builds a fresh ConfigurationDAO and stores it in the field, so no DAO instance is reused from
 * one call to the next. Most methods are plain pass-throughs. getGeneralInformation is the
 * exception: after reading the list, it stores that same list again through
 * setGeneralInformationList.
 */
package cat.gencat.mobi.rodalies.domain.bo;

import android.content.Context;

import cat.gencat.mobi.rodalies.data.repository.ConfigurationDAO;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies;

import java.util.List;

public class ConfigurationBO {

    /**
     * Holds only the DAO created by the most recent call; each method overwrites it before use,
     * and no method reads an earlier instance.
     */
    private ConfigurationDAO configurationDAO;

    public String getConfigurationLanguage(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getConfigurationLanguage(context);
    }

    public void setConfigurationLanguage(Context context, String language) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setConfigurationLanguage(context, language);
    }

    public List<LineConfiguration> getNotifications(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getNotifications(context);
    }

    public void setNotifications(Context context, List<LineConfiguration> linesAcceptList) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setNotifications(context, linesAcceptList);
    }

    public List<NotificationRodalies> getGeneralInformation(Context context) {
        configurationDAO = new ConfigurationDAO();
        // The list read here is handed straight to setGeneralInformationList, which builds a
        // second ConfigurationDAO and writes it back, so each read also triggers a store. The
        // caller then receives the same list reference that was stored.
        List<NotificationRodalies> notificationRodaliesList = configurationDAO.getGeneralInformation(context);
        setGeneralInformationList(context, notificationRodaliesList);
        return notificationRodaliesList;
    }

    public void setGeneralInformation(Context context, NotificationRodalies notificationRodalies) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setGeneralInformation(context, notificationRodalies);
    }

    /**
     * Passes the whole list in one call, whereas setGeneralInformation passes a single
     * NotificationRodalies; getGeneralInformation also relies on this method.
     */
    public void setGeneralInformationList(Context context, List<NotificationRodalies> notificationRodalies) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setGeneralInformationList(context, notificationRodalies);
    }

    public boolean getNotificationsGeneral(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getNotificationsGeneral(context);
    }

    public void setNotificationsGeneral(Context context, boolean notificationsGeneral) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setNotificationsGeneral(context, notificationsGeneral);
    }

    public List<String> getAlteracionsInformation(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getAlteracionsInformation(context);
    }

    public void setAlteracionsInformation(Context context, String alteracionsInformation) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setAlteracionsInformation(context, alteracionsInformation);
    }

    public boolean getUpdateInterestFirstTime(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getUpdateInterestFirstTime(context);
    }

    public void setUpdateInterestFirstTime(Context context, boolean updateInterestFirstTime) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setUpdateInterestFirstTime(context, updateInterestFirstTime);
    }

    /**
     * Takes a boxed Boolean, so null can be passed through to the DAO, unlike the primitive
     * boolean setters in this class.
     */
    public void setUserLegalTerms(Context context, Boolean userLegalTerms) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setUserLegalTerms(context, userLegalTerms);
    }

    /**
     * Returns a boxed Boolean; if the DAO returns null, assigning the result to a primitive
     * boolean throws a NullPointerException on unboxing.
     */
    public Boolean getUserLegalTerms(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getUserLegalTerms(context);
    }

    public boolean isLegalAdviceRechecked(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.isLegalAdviceRechecked(context);
    }

    public void setLegalAdviceRechecked(Context context, boolean value) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setLegalAdviceRechecked(context, value);
    }

    /**
     * Also a boxed Boolean, read only: this class has no matching setter, and a null result fails
     * on unboxing just like getUserLegalTerms.
     */
    public Boolean getWarningsCardSharedData(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getWarningsCardSharedData(context);
    }

    /**
     * The date (dd/MM/yyyy) of the last local update of the lines, or null when none was stored.
     */
    public String getLastUpdate(Context context) {
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getLastUpdate(context);
    }

    /**
     * The string is passed on unchanged with no format check, so callers must supply the
     * dd/MM/yyyy form that getLastUpdate describes.
     */
    public void setLastUpdate(Context context, String date) {
        configurationDAO = new ConfigurationDAO();
        configurationDAO.setLastUpdate(context, date);
    }

    /**
     * The date (dd/MM/yyyy) of the newest lines data the server announced, or null when none is
     * known.
     */
    public String getNewUpdateOfServices(Context context) {
        // Read only here: no setter for this value exists in this class.
        configurationDAO = new ConfigurationDAO();
        return configurationDAO.getNewUpdateOfServices(context);
    }
}
