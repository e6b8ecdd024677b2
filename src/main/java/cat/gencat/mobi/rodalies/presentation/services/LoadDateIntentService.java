/*
 * Decides whether service data needs refreshing. It reads a newly published update date and the
 * last stored update date from the configuration business object. When
 * DateUtilsRodalies.updateServiceDate accepts the pair, it sends a local broadcast carrying the
 * new date. onStartCommand lets one start through per instance, onHandleIntent runs on the
 * IntentService worker thread, and the final stopSelf ends the instance.
 */
package cat.gencat.mobi.rodalies.presentation.services;

import android.app.IntentService;
import android.app.Service;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies;

public class LoadDateIntentService extends IntentService {

    public static final String TASK_LOAD_LINES_FINISHED = "cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.TASK_LOAD_LOGIN_FINISHED";
    public static final String PARAM_RESULT = "cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.PARAM_RESULT";
    public static final String PARAM_DATE = "cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.PARAM_DATE";
    public static final int RESULT_UPDATE = 0;
    public static final int RESULT_NOT_UPDATE = 1;

    /**
     * Set by the first start and never cleared in this class; the next start after stopSelf runs
     * on a new instance, where it begins false again.
     */
    private boolean isRunning = false;

    public LoadDateIntentService() {
        super(LoadDateIntentService.class.getSimpleName());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A second start while this one is pending is logged and dropped; START_NOT_STICKY asks
        // the system not to redeliver it.
        if(!isRunning) {
            isRunning = true;
            return super.onStartCommand(intent, flags, startId);
        } else {
            Log.d(LoadDateIntentService.class.getSimpleName(), "Not starting task, another one is still in progress.");
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String newDate = FrontControllerRodalies.getInstance().getConfigurationBO().getNewUpdateOfServices(this);
        String lastDate =  FrontControllerRodalies.getInstance().getConfigurationBO().getLastUpdate(this);
        if(DateUtilsRodalies.getInstance().updateServiceDate(lastDate, newDate)){
            notifyTaskEnded(TASK_LOAD_LINES_FINISHED, RESULT_UPDATE, newDate);
        }else{
            notifyTaskEnded(TASK_LOAD_LINES_FINISHED, RESULT_NOT_UPDATE, null);
        }
        // A start dropped above took a newer start id, so the base class's stopSelf with this
        // intent's id would leave the service running with the flag set. This stops it for good.
        stopSelf();
    }

    private void notifyTaskEnded(String taskName, int result, String newDate) {
        Intent intent = new Intent(TASK_LOAD_LINES_FINISHED);
        // Only RESULT_UPDATE sends anything, with PARAM_RESULT true and the date in PARAM_DATE;
        // for RESULT_NOT_UPDATE no broadcast goes out, so listeners hear nothing rather than a
        // false result.
        switch(result) {
            case RESULT_UPDATE:
                intent.putExtra(PARAM_RESULT, true);
                intent.putExtra(PARAM_DATE, newDate);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                break;
            case RESULT_NOT_UPDATE:
                //TODO Fer algo si no s'ha actualitzat
                break;
        }
    }
}
