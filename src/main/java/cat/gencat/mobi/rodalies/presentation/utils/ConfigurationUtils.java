/*
 * Lazily created singleton with helpers for connectivity, locale and per-line notification
 * settings. applyLanguage reads the saved language through FrontControllerRodalies and pushes it
 * into the app resources. The list helpers filter notifications by date, take a snapshot of each
 * line's notification flags, and later compare that snapshot with new line settings.
 */
package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration;
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ConfigurationUtils {

    /**
     * Filled on the first getInstance call and returned on every later one.
     */
    public static ConfigurationUtils configurationUtils;

    public static ConfigurationUtils getInstance(){
        if(configurationUtils == null){
            configurationUtils = new ConfigurationUtils();
        }
        return configurationUtils;
    }

    /**
     * A network that is still connecting counts as connected, and no active network gives false.
     */
    public boolean isConnected(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }

    /**
     * Accepts only ca, es or en; null or any other code, for example fr, falls back to Catalan.
     * Both the default Locale and the application resources' configuration are replaced with the
     * chosen locale.
     */
    public void applyLanguage(Context context){
        String iso = FrontControllerRodalies.getInstance()
                .getConfigurationBO().getConfigurationLanguage(context);
        Locale loc;
        if(iso != null && iso.contentEquals("ca")){
            loc = new Locale("ca");
        }else if(iso != null && iso.contentEquals("es")){
            loc = new Locale("es");
        }else if(iso != null && iso.contentEquals("en")){
            loc = new Locale("en");
        }else{
            loc = new Locale("ca");
        }
        Locale.setDefault(loc);
        Configuration config = new Configuration();
        config.locale = loc;
        context.getApplicationContext().getResources().updateConfiguration(config, null);
    }

    // Keeps only the notifications whose date passes the warnings date filter.
    public List<NotificationRodalies> getGeneralInformationItemsFilterDate(List<NotificationRodalies> generalInformationItems) {
        List<NotificationRodalies> generalInformationItemsToReturn = new ArrayList<>();

        for (NotificationRodalies notificationRodalies: generalInformationItems) {
            // The date test is left wholly to DateUtilsRodalies, and kept items stay in their
            // input order.
            if(DateUtilsRodalies.getInstance().dateIsBeforeForWarnings(notificationRodalies.getDate())){
                generalInformationItemsToReturn.add(notificationRodalies);
            }
        }
        return generalInformationItemsToReturn;
    }

    /**
     * Walks by index over currentLines, so newLines must be at least as long, and any extra
     * entries are ignored. For example, [true, false] against lines flagged [true, true] returns
     * true at index 1.
     */
    public boolean arraysLinesAreDifferents(List<Boolean> currentLines, List<LineConfiguration> newLines){
        for (int i = 0; i < currentLines.size(); i++) {
            if(!currentLines.get(i) && newLines.get(i).getNotificationActive()
                    || currentLines.get(i) && !newLines.get(i).getNotificationActive()){
                return true;
            }
        }
        return false;
    }

    /**
     * Copies each line's notification flag in list order, giving the snapshot that
     * arraysLinesAreDifferents later compares by index.
     */
    public List<Boolean> addBooleansToArrays(List<LineConfiguration> lines){
        List<Boolean> newLines = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            newLines.add(lines.get(i).getNotificationActive());
        }
        return newLines;
    }
}
