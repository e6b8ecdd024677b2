/*
 * A BroadcastReceiver subclass with a helper that turns a push payload's Bundle extras into
 * notification subtheme strings. The helper checks line keys in a fixed order and keeps only the
 * first one present. It then appends the general-notices subtheme when the configuration read
 * through FrontControllerRodalies enables general notifications. The result is a String array
 * copied from a list in insertion order.
 */
package cat.gencat.mobi.rodalies;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Constant;
import cat.gencat.mobi.rodalies.presentation.analytics.push.PushTracker;

import java.util.ArrayList;
import java.util.List;

public class GencatHandler extends BroadcastReceiver {

    private static final String TAG = "MainActivity";

    private static final String TAG_BIG_TEMPLATE = "a4sbigtemplate";
    private static final String TAG_CONTENT = "a4scontent";
    private static final String TAG_TITLE = "a4stitle";
    private static final String TAG_URL = "a4surl";

    private static final String TAG_ID = "a4sid";
    private static final String TAG_GENERAL = "general";

    private final PushTracker mPushTracker = null;

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    /**
     * Returns the notification subthemes found in the extras, plus the general
     * notices subtheme when general notifications are enabled.
     */
    private String[] getSubThemes(Bundle extras, Context context) {
        // Counts the entries added to subThemesElements and is used to size the returned array, so
        // it must rise by one for every add.
        int numElements = 0;
        List<String> subThemesElements = new ArrayList<>();

        // Lookups use lowercase keys ("R2N" becomes "r2n"), so the payload must use lowercase key
        // names. Because this is an else-if chain, at most one line subtheme is taken: extras
        // holding both "r1" and "r3" yield only the R1 subtheme. A key mapped to a null value
        // counts as absent. A null Bundle throws NullPointerException here.
        if (extras.get("R1".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R1.toString());
        } else if (extras.get("R2".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R2.toString());
        } else if (extras.get("R2N".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R2N.toString());
        } else if (extras.get("R2S".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R2S.toString());
        } else if (extras.get("R3".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R3.toString());
        } else if (extras.get("R4".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R4.toString());
        } else if (extras.get("R7".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R7.toString());
        } else if (extras.get("R8".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R8.toString());
        } else if (extras.get("R11".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R11.toString());
        } else if (extras.get("R12".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R12.toString());
        } else if (extras.get("R13".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R13.toString());
        } else if (extras.get("R14".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R14.toString());
        } else if (extras.get("R15".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R15.toString());
        } else if (extras.get("R16".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_R16.toString());
        } else if (extras.get("RG1".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_RG1.toString());
        } else if (extras.get("RT1".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_RT1.toString());
        } else if (extras.get("RT2".toLowerCase()) != null) {
            numElements++;
            subThemesElements.add(Constant.SUBTHEME_PUSH_RT2.toString());
        }
        // The array is sized only after the optional general entry is decided, so it always
        // matches the final list size. For example, extras with "r4" and general notifications
        // enabled give numElements 2 and the result [R4 subtheme, notices subtheme]. With no
        // matching key and general disabled, the result is an empty array.
        String[] sortedThemesArray;
        // Reads the general-notifications setting for this context through the
        // FrontControllerRodalies singleton's configuration object.
        if (FrontControllerRodalies.getInstance().getConfigurationBO().getNotificationsGeneral(context)) {
            numElements++;
            sortedThemesArray = new String[numElements];
            subThemesElements.add(Constant.SUBTHEME_PUSH_NOTICES.toString());
        } else {
            sortedThemesArray = new String[numElements];
        }
        convertToArray(sortedThemesArray, subThemesElements);
        return sortedThemesArray;
    }

    /**
     * Copies values into the given array by index. The array must be at least values.size() long,
     * or an ArrayIndexOutOfBoundsException is thrown; getSubThemes always passes one of exactly
     * that length.
     */
    private void convertToArray(String[] sortedThemesArray, List<String> values) {
        for (int i = 0; i < values.size(); i++) {
            sortedThemesArray[i] = values.get(i);
        }
    }
}
