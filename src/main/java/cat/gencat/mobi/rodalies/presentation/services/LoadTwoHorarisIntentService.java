/*
 * Fetches two timetables for today from the current hour. Both start at the station passed as
 * PARAM_HORARIS_MY_STATION_ID, one going toward the origin station and one toward the destination.
 * It returns them in a single local broadcast, and skips fetching when ConfigurationUtils reports
 * no connection. notifyTaskEnded clears isRunning, so the instance accepts a new start once the
 * previous result is sent. IntentService stops itself when its queue is empty, so no explicit
 * stopSelf is needed.
 */
package cat.gencat.mobi.rodalies.presentation.services;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Horari;
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;

import java.util.Calendar;

public class LoadTwoHorarisIntentService extends IntentService {
    public static final String TASK_LOAD_HORARIS_FINISHED = "cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.TASK_LOAD_HORARIS_FINISHED";
    public static final String PARAM_RESULT = "cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_RESULT";
    public static final String PARAM_HORARIS_ORIGIN_ID = "cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_ORIGIN_ID";
    public static final String PARAM_HORARIS_DESTINATION_ID = "cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_DESTINATION_ID";
    public static final String PARAM_HORARIS_MY_STATION_ID = "cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_MY_STATION_ID";
    public static final String PARAM_HORARIS_FROM = "cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_FROM";
    public static final String PARAM_HORARIS_TO = "cat.gencat.mobi.rodaliesapp.services.LoadHorarisIntentService.PARAM_HORARIS_TO";


    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;

    /**
     * Written on the main thread in onStartCommand and on the worker thread in notifyTaskEnded,
     * hence volatile so each thread sees the other's write.
     */
    private volatile boolean isRunning = false;
    private String idOrigin;
    private String idDestination;
    private String idMyStation;

    public LoadTwoHorarisIntentService() {
        super(LoadTwoHorarisIntentService.class.getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Only one start command is queued at a time. Later ones, sent while it is still being
        // handled, are dropped silently, without a log entry.
        if(!isRunning) {
            isRunning = true;
            return super.onStartCommand(intent, flags, startId);
        } else {
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The intent must carry extras, or getExtras returns null here; a missing key just yields
        // a null id.
        idOrigin = intent.getExtras().getString(PARAM_HORARIS_ORIGIN_ID);
        idDestination = intent.getExtras().getString(PARAM_HORARIS_DESTINATION_ID);
        idMyStation = intent.getExtras().getString(PARAM_HORARIS_MY_STATION_ID);
        // Hour of day from 0 to 23 on the device clock, for example 17 at 17:45; it is used with
        // today's date as the start of both queries.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        String date = DateUtilsRodalies.getInstance().getDayMonthYearFormatted();
        if (!ConfigurationUtils.getInstance().isConnected(this)) {
            notifyTaskEnded(TASK_LOAD_HORARIS_FINISHED, RESULT_ERROR, null, null);
        } else {
            Horari horarisFrom = FrontControllerRodalies.getInstance().getHorarisBO().getHorarisByOriginAndDestinationBO(this, idMyStation, idOrigin, date, hour, false);
            Horari horarisTo = FrontControllerRodalies.getInstance().getHorarisBO().getHorarisByOriginAndDestinationBO(this, idMyStation, idDestination, date, hour, false);
            // Only both null counts as an error; if one lookup fails the broadcast is still
            // RESULT_OK with that extra null, so receivers must check each timetable.
            if (horarisFrom == null && horarisTo == null) {
                notifyTaskEnded(TASK_LOAD_HORARIS_FINISHED, RESULT_ERROR, null, null);
            } else {
                notifyTaskEnded(TASK_LOAD_HORARIS_FINISHED, RESULT_OK, horarisFrom, horarisTo);
            }
        }
    }

    private void notifyTaskEnded(String action, int result, Horari horarisFrom, Horari horarisTo) {
        // Cleared before sending, so a start arriving after the result is accepted; every path of
        // onHandleIntent that returns normally ends here.
        isRunning = false;
        Intent intent = new Intent(action);
        // PARAM_RESULT is an int here, RESULT_OK or RESULT_ERROR, not the boolean that
        // LoadDateIntentService sends.
        intent.putExtra(PARAM_RESULT, result);
        intent.putExtra(PARAM_HORARIS_FROM, horarisFrom);
        intent.putExtra(PARAM_HORARIS_TO, horarisTo);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
