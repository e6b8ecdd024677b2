package cat.gencat.mobi.rodalies.presentation.utils;

import android.util.Log;

/**
 * Log calls with a tag made from the class name.
 */
public class LogHelper {

    /**
     * Android log tags may be at most 23 characters long.
     */
    private static final int MAX_LOG_TAG_LENGTH = 23;

    public static String makeLogTag(Class<?> cls) {
        String tag = cls.getSimpleName();
        return tag.length() > MAX_LOG_TAG_LENGTH ? tag.substring(0, MAX_LOG_TAG_LENGTH) : tag;
    }

    public static void debug(String tag, String message) {
        Log.d(tag, message);
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(tag, message, throwable);
    }
}
