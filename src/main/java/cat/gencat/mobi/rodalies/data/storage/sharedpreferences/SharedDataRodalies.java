package cat.gencat.mobi.rodalies.data.storage.sharedpreferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Base64InputStream;
import android.util.Base64OutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * All values live in the default SharedPreferences file, so these key strings are the stored
 * format. Changing a constant's text leaves data saved under the old string unreachable.
 */
public class SharedDataRodalies {
    public static final String KEY_LEGAL_TERMS = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_LEGAL_TERMS";
    public static final String KEY_LAST_UPDATE = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_LAST_UPDATE";
    public static final String KEY_UPDATE_INTEREST = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_UPDATE_INTEREST_V2";
    public static final String KEY_SHOW_WARNINGS_CARD = "cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodalies.KEY_SHOW_WARNINGS_CARD";
    public static final String KEY_GENERAL_INFORMATION = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_GENERAL_INFORMATION";

    /**
     * Unlike the other keys, this one is private and only used through isLegalAdviceRechecked and
     * setLegalAdviceRechecked.
     */
    private static final String KEY_LEGAL_ADVISE_RECHECKED = "legal_advise_rechecked";

    public static final String KEY_LANGUAGE_APP = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_LANGUAGE_APP";


    public static final String KEY_NOTIFICATIONS = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_NOTIFICATIONS";
    public static final String KEY_NOTIFICATIONS_GENERAL = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_NOTIFICATIONS_GENERAL";

    public static final String KEY_GEOFENCES_ARRAY = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_GEOFENCES_ARRAY";

    public static final String KEY_FAVORITES_ARRAY = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVOURITES_ARRAY";

    public static final String KEY_FAVORITES_STATIONS_ARRAY = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_FAVORITES_STATIONS_ARRAY";

    public static final String KEY_ALTERACIONS_LIST = "cat.gencat.mobi.rodaliesapp.data.sharedpreferences.SharedDataRodalies.KEY_ALTERACIONS_LIST";

    public static final String ACCENGAGE_KEY_ID = "cat.gencat.mobi.rodalies.data.storage.sharedpreferences.SharedDataRodales.KEY_ACCENGAGE_ID";

    /**
     * Save data string in shared bank
     *
     * @param context content elements
     * @param prefKey    preferences key
     * @param data       data to save in sharedPreferences
     */
    public void setSensibleData(Context context, String prefKey, String data) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        // A null data leaves any value already stored under prefKey untouched instead of removing
        // it.
        if (data != null) {
            editor.putString(prefKey, data);
            // commit() writes synchronously and blocks the calling thread until the preferences
            // are on disk.
            editor.commit();
        }
    }

    /**
     * Get data string in shared bank
     *
     * @param context content elements
     * @param prefKey    preferences key
     */
    public String getSensibleData(Context context, String prefKey) throws Exception {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when nothing has been stored under prefKey.
        String response = sharedPref.getString(prefKey, null);
        return response;
    }

    /**
     * Java-serializes the object, then Base64-encodes the bytes so they fit in a SharedPreferences
     * string. Anything in the object graph that is not Serializable makes writeObject throw.
     */
    public String objectToString(Serializable object) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream =
                new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream =
                new ObjectOutputStream(byteArrayOutputStream);

        objectOutputStream.writeObject(object);
        objectOutputStream.flush();
        // The object stream is closed before toByteArray so its buffered bytes are included in b.
        objectOutputStream.close();
        byteArrayOutputStream.close();

        byte[] b = byteArrayOutputStream.toByteArray();


        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        Base64OutputStream b64os=new Base64OutputStream(baos,Base64.DEFAULT);

        b64os.write(b);
        b64os.flush();
        // Closing the Base64 stream emits the final block and padding; reading baos before this
        // would lose the tail.
        b64os.close();
        baos.close();

        return baos.toString();
    }

    /**
     * Reverses objectToString using the same Base64.DEFAULT flag. The caller must cast the result.
     * A null string throws NullPointerException, and text that is not valid encoded serialization
     * fails with an IOException.
     */
    public Object stringToObject(String string) throws IOException,
            ClassNotFoundException {

        ObjectInputStream objectInputStream =
                new ObjectInputStream(new Base64InputStream(new ByteArrayInputStream(
                        string.getBytes()), Base64.DEFAULT));
        Object object = objectInputStream.readObject();
        objectInputStream.close();

        return object;
    }

    /**
     * Get data boolean in shared bank
     *
     * @param context content elements
     * @param prefKey    preferences key
     */
    public boolean getGeneralInformation(Context context, String prefKey) throws Exception {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A key that was never set reads as false.
        boolean response = sharedPref.getBoolean(prefKey, false);
        return response;
    }


    /**
     * Save data boolean in shared bank
     *
     * @param context content elements
     * @param prefKey    preferences key
     * @param value       if the info has been showed
     */
    public void setGeneralInformation(Context context, String prefKey, boolean value) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        editor.putBoolean(prefKey, value);
        editor.commit();
    }

    public boolean isLegalAdviceRechecked(Context applicationContext) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        // Reads false until setLegalAdviceRechecked stores a value.
        return sharedPref.getBoolean(KEY_LEGAL_ADVISE_RECHECKED, false);
    }

    public void setLegalAdviceRechecked(Context applicationContext, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                applicationContext).edit();
        editor.putBoolean(KEY_LEGAL_ADVISE_RECHECKED, value);
        editor.commit();
    }


    /**
     * Get data boolean in shared bank
     *
     * @param context content elements
     * @param prefKey    preferences key
     */
    public boolean getUpdateInterestFirstTime(Context context, String prefKey) throws Exception {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        boolean response = sharedPref.getBoolean(prefKey, false);
        return response;
    }


    /**
     * Save data boolean in shared bank
     *
     * @param context content elements
     * @param prefKey    preferences key
     * @param value       if the info has been interested
     */
    public void setUpdateInterestFirstTime(Context context, String prefKey, boolean value) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        editor.putBoolean(prefKey, value);
        editor.commit();
    }

    /**
     * GEt the last time of the update
     */
    public String getLastUpdate(Context context, String key) throws Exception {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // Null when no update time has been saved.
        String response = sharedPref.getString(key, null);
        return response;
    }


    /**
     * Save the last time of updates in shared bank
     *
     * @param context content elements
     * @param prefKey    preferences key
     * @param value       data to save in sharedPreferences
     */
    public void setLastUpdate(Context context, String prefKey, String value) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(
                context).edit();
        // Unlike setSensibleData, a null value is not skipped here; putString with null removes
        // the key.
        editor.putString(prefKey, value);
        editor.commit();
    }

    /**
     * Save data boolean in shared bank
     *
     * @param context content elements
     * @param prefKey preferences key
     */
    public void setBooleanValue(Context context, String prefKey, boolean value) throws Exception {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(prefKey, value);
        editor.commit();
    }

    /**
     * Get data boolean in shared bank
     *
     * @param context    content elements
     * @param prefKey    preferences key
     * @param defaultValue default value if null to return
     */
    public boolean getBooleanValue(Context context, String prefKey, boolean defaultValue) throws Exception {
        boolean response;
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        response = sharedPref.getBoolean(prefKey, defaultValue);
        return response;
    }

    /**
     * Save data string key-value in shared preferences
     */
    public void setStringValue(String key, String value, Context context){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(key, value);
        // apply() writes asynchronously, unlike the commit() used by the other setters. A read
        // straight afterwards still sees the new value in memory.
        editor.apply();
    }

    /**
     * Get string value from shared preferences
     * @return sharedPref.getString(key, "")
     */
    public String getStringValue(String key, Context context){
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key gives an empty string, whereas getSensibleData and getLastUpdate give
        // null.
        return sharedPref.getString(key, "");
    }
}
