package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies;

/**
 * Push helpers: persisted flags (such as "a4notify", a notification was opened) and the storing of
 * received pushes.
 */
public class PushUtils {

    private static PushUtils pushUtils;

    public static PushUtils getInstance() {
        if (pushUtils == null) {
            pushUtils = new PushUtils();
        }
        return pushUtils;
    }

    public void setFlag(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    /**
     * False until the flag is set.
     */
    public boolean isFlag(String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Every received push is stored, newest first, among the general notices that the warnings tab
     * shows until they expire. isGeneral (the push carried "general" in its data) is not kept with
     * it.
     */
    public void saveNotificationInLocalStorage(Context context, NotificationRodalies notification,
                                               boolean isGeneral) {
        FrontControllerRodalies.getInstance().getConfigurationBO()
                .setGeneralInformation(context, notification);
    }
}
