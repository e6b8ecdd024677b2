/*
 * Maps an incoming deep-link intent to one of three screen codes by comparing its data URI with
 * strings built from resources.
 */
package cat.gencat.mobi.rodalies.presentation.utils;

import android.content.Context;
import android.content.Intent;

import cat.gencat.mobi.rodalies.R;

public class AppIndexingUtils {
    public final static String  GO_WARNINGS = "AppIndexingUtils.GO_WARNINGS";
    public final static int  GO_WARNINGS_CODE = 1;
    public final static String  GO_SEARCH = "AppIndexingUtils.GO_SEARCH";
    public final static int  GO_SEARCH_CODE = 2;
    public final static String  GO_LINES = "AppIndexingUtils.GO_LINES";
    public final static int  GO_LINES_CODE = 3;
    private static final String TAG_START = "StartIndexing";
    private static final String TAG_STOP = "StopIndexing";

    /**
     * The URI text must exactly equal the home scheme resource joined with a section suffix. The
     * avisos suffix gives GO_WARNINGS_CODE, horaris gives GO_SEARCH_CODE and lines gives
     * GO_LINES_CODE. A missing URI, or any other text such as one with a trailing slash or an
     * extra query, falls back to GO_SEARCH_CODE. The resources are read again for each comparison,
     * so up to six lookups happen for each call.
     */
    public static int getCodeAppIndexingByIntentParam(Intent intent, Context context){
        if(intent.getData() == null){
            return GO_SEARCH_CODE;
        }
        if(intent.getData().toString().contentEquals(context.getResources().getString(R.string.app_indexing_scheme_home) +
                context.getResources().getString(R.string.app_indexing_scheme_home_avisos))) {
            return GO_WARNINGS_CODE;
        }else if(intent.getData().toString().contentEquals(context.getResources().getString(R.string.app_indexing_scheme_home) +
                context.getResources().getString(R.string.app_indexing_scheme_home_horaris))) {
            return GO_SEARCH_CODE;
        }else if(intent.getData().toString().contentEquals(context.getResources().getString(R.string.app_indexing_scheme_home) +
                context.getResources().getString(R.string.app_indexing_scheme_home_lines))) {
            return GO_LINES_CODE;
        }else{
            return GO_SEARCH_CODE;
        }
    }
}
