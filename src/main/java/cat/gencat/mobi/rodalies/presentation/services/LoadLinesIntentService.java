/*
 * Loads the list of lines from the server when a start asks for a forced update, or from local
 * data otherwise. It hands the list to RodaliesApplication.saveArray with a flag saying whether it
 * came from a non-empty server reply. On Android O and later, onCreate puts the service in the
 * foreground with a loading notification, which notifyTaskEnded removes whether or not loading
 * succeeded. onStartCommand admits one start per instance, and the explicit stopSelf ends it.
 */
package cat.gencat.mobi.rodalies.presentation.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.RodaliesApplication;
import cat.gencat.mobi.rodalies.data.repository.LinesDAO;
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies;
import cat.gencat.mobi.rodalies.domain.model.Line;

import java.util.List;

public class LoadLinesIntentService extends IntentService {

    public static final String PARAM_FORCE_UPDATE_FOR_SERVICE = "cat.gencat.mobi.rodaliesapp.services.LoadLinesIntentService.PARAM_FORCE_UPDATE_FOR_SERVICE";

    public static final int RESULT_OK = 0;
    public static final int RESULT_ERROR = 1;

    private boolean isRunning = false;
    /**
     * True only after a forced server load returned at least one line; the start guard lets each
     * instance handle a single intent, so it is never reset.
     */
    private boolean saveDate = false;

    public LoadLinesIntentService() {
        super(LoadLinesIntentService.class.getSimpleName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Below API 26 no channel or notification is created and the service runs without a
        // foreground notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "ID_Rodalies",
                    "Rodalies",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating a channel whose id already exists does nothing, so repeating this on each
            // new instance leaves the channel unchanged.
            manager.createNotificationChannel(channel);

            Notification notification = new NotificationCompat.Builder(this, "ID_Rodalies")
                    .setContentTitle("Rodalies")
                    .setContentText(getString(R.string.map_loading_data))
                    .build();
            startForeground(1, notification);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(!isRunning) {
            isRunning = true;
            return super.onStartCommand(intent, flags, startId);
        } else {
            Log.d(LoadLinesIntentService.class.getSimpleName(), "Not starting task, another one is still in progress.");
            return Service.START_NOT_STICKY;
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        List<Line> lines = null;
        // Three cases: extra true loads server data; extra present but false loads nothing,
        // leaving lines null and so reporting RESULT_ERROR; no extras or no such key loads local
        // data.
        if(extras != null && extras.containsKey(PARAM_FORCE_UPDATE_FOR_SERVICE)){
            if(extras.getBoolean(PARAM_FORCE_UPDATE_FOR_SERVICE)){
                lines = FrontControllerRodalies.getInstance().getLinesBO().getAllLinesBO(this, LinesDAO.SERVER_DATA);
                if(lines != null && lines.size() > 0){
                    saveDate = true;
                }
            }
        }else{
            lines = FrontControllerRodalies.getInstance().getLinesBO().getAllLinesBO(this, LinesDAO.LOCAL_DATA);
        }
        // Only null counts as failure: an empty server list, for example, still reaches saveArray
        // as RESULT_OK, but with saveDate left false.
        if(lines == null){
            notifyTaskEnded(RESULT_ERROR, null);
        } else {
            notifyTaskEnded(RESULT_OK, lines);
        }
        // A start dropped above took a newer start id, so the base class's stopSelf with this
        // intent's id would leave the service running with the flag set. This stops it for good.
        stopSelf();
    }

    private void notifyTaskEnded(int resultOk, List<Line> lines) {
        if(resultOk == RESULT_OK){
            RodaliesApplication.getInstance().saveArray(lines, saveDate);
        }
        // Runs on both outcomes, so the notification is removed whether the load succeeded or
        // failed; true also clears it from the status bar.
        stopForeground(true);
    }
}
