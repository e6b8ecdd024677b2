/*
 * IntentService whose worker thread handles each delivered intent with no action, and which
 * exposes TASK_INTEREST_FINISHED as a public action string.
 */
package cat.gencat.mobi.rodalies.presentation.services;

import android.app.IntentService;
import android.content.Intent;

public class PushIntentService extends IntentService {

    public final static String TASK_INTEREST_FINISHED =
            "cat.gencat.mobi.rodalies.services.PushIntentService.TASK_INTEREST_FINISHED";

    public PushIntentService() {
        super("PushIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
    }
}
