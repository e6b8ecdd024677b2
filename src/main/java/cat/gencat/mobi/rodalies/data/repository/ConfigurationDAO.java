package cat.gencat.mobi.rodalies.data.repository;

import android.content.Context;
import android.util.Log;

import cat.gencat.mobi.fileandsharedprefstorage.sharedPref.SharedPrefRepositoryImpl;
import cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodalies;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies;
import cat.gencat.rodalies.data.repository.InitRepoImplKt;

import java.io.IOException;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The Class ConfigurationDao.
 */
public class ConfigurationDAO {

    /**
     * The tag.
     */
    private final String TAG = "ConfigurationDao";

    /**
     * Instantiates a new configuration dao.
     */
    public ConfigurationDAO() {
    }

    /**
     * Gets the configuration language.
     *
     * @param context the context
     * @return the configuration language
     */
    public String getConfigurationLanguage(Context context) {
        // A fresh SharedDataRodalies is created on each call, so this DAO keeps no state between
        // calls.
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        // Stays null when no language is stored or the read throws, so callers must handle a null
        // language.
        String language = null;

        try {
            language = sharedDataRodalies
                    .getSensibleData(context,
                            "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_LANGUAGE_APP");
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }

        return language;
    }

    /**
     * Sets the configuration language.
     *
     * @param context  the context
     * @param language the language
     */
    public void setConfigurationLanguage(Context context, String language) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        // A null language is ignored rather than stored, so the previously saved language stays in
        // place.
        if (language != null) {

            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_LANGUAGE_APP",
                        language);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

        }
    }

    /**
     * Gets the notifications.
     *
     * @param context the context
     * @return the notifications
     */
    public List<LineConfiguration> getNotifications(Context context) {
        // initialize array list of config lines by default - not null
        List<LineConfiguration> linesList = new ArrayList<LineConfiguration>();

        // This list is returned empty when the key is missing, the read fails or the stored value
        // cannot be decoded.
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lines = null;

        try {
            lines = sharedDataRodalies.getSensibleData(context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_NOTIFICATIONS");
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }

        if (lines != null) {
            try {
                // The cast checks only that the decoded object is a List. Its element type is not
                // verified here.
                linesList = (List<LineConfiguration>) sharedDataRodalies
                        .stringToObject(lines);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return linesList;
    }

    /**
     * Sets the notifications.
     *
     * @param context the context
     * @param lines   the lines
     */
    public void setNotifications(Context context, List<LineConfiguration> lines) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lineList = null;

        try {
            // Only IOException is caught. The lines argument must therefore be Serializable, or
            // the cast throws out of this method.
            lineList = sharedDataRodalies.objectToString((Serializable) lines);
        } catch (IOException e1) {
            Log.e(TAG, e1.getMessage());
        }

        // If serialization failed, nothing is written and the previously stored notifications
        // remain unchanged.
        if (lineList != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_NOTIFICATIONS",
                        lineList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets the general information.
     *
     * @param context the context
     * @return the general information
     */
    public List<NotificationRodalies> getGeneralInformation(Context context) {
        // initialize array list by default - not null
        List<NotificationRodalies> linesList = new ArrayList<NotificationRodalies>();

        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lines = null;

        try {
            lines = sharedDataRodalies.getSensibleData(context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_GENERAL_INFORMATION");
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }

        if (lines != null) {
            try {
                linesList = (List<NotificationRodalies>) sharedDataRodalies
                        .stringToObject(lines);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return linesList;
    }

    /**
     * Adds a notification at the start of the stored general information.
     *
     * @param context             the context
     * @param notificatioRodalies the notification
     */
    public void setGeneralInformation(Context context,
                                      NotificationRodalies notificatioRodalies) {
        // stored list, or a new one if there is none
        List<NotificationRodalies> linesList = getGeneralInformation(context);
        // This guards against a null result from decoding, because getGeneralInformation passes
        // along whatever stringToObject returns.
        if (linesList == null) {
            linesList = new ArrayList<NotificationRodalies>();
        }

        // Inserting at index 0 keeps the stored general information ordered newest first.
        linesList.add(0, notificatioRodalies);

        // The whole list is serialized again and replaces the stored value, with no merge against
        // concurrent writes.
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lineList = null;

        try {
            lineList = sharedDataRodalies.objectToString((Serializable) linesList);
        } catch (IOException e1) {
            Log.e(TAG, e1.getMessage());
        }

        if (lineList != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_GENERAL_INFORMATION",
                        lineList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the general information list.
     *
     * @param context   the context
     * @param linesList the notifications list
     */
    public void setGeneralInformationList(Context context,
                                          List<NotificationRodalies> linesList) {
        // Passing null stores an empty list, which clears all saved general information.
        if (linesList == null) {
            linesList = new ArrayList<NotificationRodalies>();
        }

        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lineList = null;

        try {
            lineList = sharedDataRodalies.objectToString((Serializable) linesList);
        } catch (IOException e1) {
            Log.e(TAG, e1.getMessage());
        }

        if (lineList != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_GENERAL_INFORMATION",
                        lineList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Gets the notifications general.
     *
     * @param context the context
     * @return the notifications general
     */
    public boolean getNotificationsGeneral(Context context) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        // Defaults to false, so notifications count as disabled when nothing is stored or the read
        // fails.
        boolean enabledNotifications = false;

        try {
            enabledNotifications = sharedDataRodalies.getGeneralInformation(
                    context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_NOTIFICATIONS_GENERAL");
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }

        return enabledNotifications;
    }

    /**
     * Sets the notifications general.
     *
     * @param context the context
     * @param value   the value
     */
    public void setNotificationsGeneral(Context context, boolean value) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        try {
            sharedDataRodalies.setGeneralInformation(context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_NOTIFICATIONS_GENERAL",
                    value);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    // //// update interest first time

    /**
     * Gets the update interest first time.
     *
     * @param context the context
     * @return the update interest first time
     */
    public boolean getUpdateInterestFirstTime(Context context) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        // Defaults to false when the flag is missing or the read throws.
        boolean enabledNotifications = false;

        try {
            enabledNotifications = sharedDataRodalies
                    .getUpdateInterestFirstTime(context,
                            "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_UPDATE_INTEREST_V2");
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }

        return enabledNotifications;
    }

    /**
     * Sets the update interest first time.
     *
     * @param context the context
     * @param value   the value
     */
    public void setUpdateInterestFirstTime(Context context, boolean value) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        try {
            sharedDataRodalies.setUpdateInterestFirstTime(context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_UPDATE_INTEREST_V2",
                    value);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    // //// USER ACCEPT LEGAL TERMES

    /**
     * Sets the user legal terms.
     *
     * @param context the context
     * @param accept  the accept
     */
    public void setUserLegalTerms(Context context, Boolean accept) {

        try {
            // The legal terms flag goes through the same setGeneralInformation call used for the
            // general notifications switch, but under its own key.
            new SharedDataRodalies().setGeneralInformation(context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_LEGAL_TERMS",
                    accept);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Gets the user legal terms.
     *
     * @param context the context
     * @return the user legal terms
     */
    public Boolean getUserLegalTerms(Context context) {
        // The terms count as not accepted until a true value has been stored and can be read back.
        boolean accept = false;

        try {
            accept = new SharedDataRodalies().getGeneralInformation(context,
                    "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_LEGAL_TERMS");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return accept;
    }

    /**
     * Checks if is legal advice rechecked.
     *
     * @param context the context
     * @return true, if is legal advice rechecked
     */
    public boolean isLegalAdviceRechecked(Context context) {
        // Unlike the other accessors, this call is not wrapped in try/catch, so anything it throws
        // reaches the caller.
        return new SharedDataRodalies().isLegalAdviceRechecked(context);
    }

    /**
     * Sets the legal advice rechecked.
     *
     * @param context the context
     * @param value   the value
     */
    public void setLegalAdviceRechecked(Context context, boolean value) {
        new SharedDataRodalies().setLegalAdviceRechecked(context, value);
    }

    // //// ALTERACIONS

    /**
     * Gets the alteracions information.
     *
     * @param context the context
     * @return the alteracions information, or null on a read error
     */
    public List<String> getAlteracionsInformation(Context context) {
        // initialize array list by default - not null
        List<String> linesList = new ArrayList<String>();

        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        String lines;

        // Read and decode failures return null, but a missing key returns an empty list. Callers
        // need to tell these cases apart.
        try {
            lines = sharedDataRodalies
                    .getSensibleData(context,
                            "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_ALTERACIONS_LIST");
        } catch (Exception e1) {
            return null;
        }

        if (lines != null) {
            try {
                linesList = (List<String>) sharedDataRodalies
                        .stringToObject(lines);
            } catch (Exception e) {
                return null;
            }
        }

        return linesList;

    }

    /**
     * Stores the alteracions information as a one-item list.
     *
     * @param context      the context
     * @param linesArrayId the lines array id
     */
    public void setAlteracionsInformation(Context context, String linesArrayId) {
        String lineList;
        List<String> linesList;
        linesList = new ArrayList<String>();

        // The stored list always has exactly this one element, so any earlier entries are
        // overwritten.
        linesList.add(linesArrayId);

        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        lineList = null;

        try {
            lineList = sharedDataRodalies.objectToString((Serializable) linesList);
        } catch (IOException e1) {
            Log.e(TAG, e1.getMessage());
        }

        if (lineList != null) {
            try {
                sharedDataRodalies.setSensibleData(context,
                        "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_ALTERACIONS_LIST",
                        lineList);
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
        }
    }

    // //// Warnings Card

    /**
     * Sets the warnings card shared data.
     *
     * @param context the context
     * @param value   the value
     */
    public void setWarningsCardSharedData(Context context, boolean value) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        try {
            // This key uses a different prefix from the other keys here and goes through
            // setBooleanValue. The setter and the getter must use the identical string.
            sharedDataRodalies.setBooleanValue(context,
                    "cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodalies.KEY_SHOW_WARNINGS_CARD",
                    value);
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }
    }

    /**
     * Gets the warnings card shared data.
     *
     * @param context the context
     * @return the warnings card shared data
     */
    public Boolean getWarningsCardSharedData(Context context) {
        SharedDataRodalies sharedDataRodalies = new SharedDataRodalies();

        // Defaults to true, so the warnings card is shown unless it was explicitly switched off,
        // and it also shows when the read fails.
        Boolean value = true;
        try {
            value = sharedDataRodalies.getBooleanValue(context,
                    "cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodalies.KEY_SHOW_WARNINGS_CARD",
                    true);
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }

        return value;
    }


    // //// Last update

    /**
     * Gets the date of the last update of the lines.
     *
     * @param context the context
     * @return the date (dd/MM/yyyy), or null when none was stored or the read fails
     */
    public String getLastUpdate(Context context) {
        String lastUpdate = null;
        try {
            lastUpdate = new SharedDataRodalies().getLastUpdate(context, SharedDataRodalies.KEY_LAST_UPDATE);
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }
        return lastUpdate;
    }

    /**
     * Sets the date of the last update of the lines.
     *
     * @param context the context
     * @param date    the date (dd/MM/yyyy)
     */
    public void setLastUpdate(Context context, String date) {
        try {
            new SharedDataRodalies().setLastUpdate(context, SharedDataRodalies.KEY_LAST_UPDATE, date);
        } catch (Exception e1) {
            Log.e(TAG, e1.getMessage());
        }
    }

    /**
     * Gets the date of the newest lines data announced by the server: the timestamp that the
     * lines sync stores after the init answer.
     *
     * @param context the context
     * @return the date (dd/MM/yyyy), or null when no timestamp is stored
     */
    public String getNewUpdateOfServices(Context context) {
        long timestamp = new SharedPrefRepositoryImpl(context.getApplicationContext(), "RODALIES", true)
                .getLongValue(InitRepoImplKt.KEY_TIMESTAMP_LINES);
        if (timestamp <= 0) {
            return null;
        }
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(new Date(timestamp));
    }
}
