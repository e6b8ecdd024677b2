package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.fragment.app.DialogFragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cat.gencat.mobi.rodalies.R;

/**
 * Asks the user to turn on location. Cancelling broadcasts PARAM_FINISH_DIALOG locally so
 * listeners in the app can react.
 */
public class DialogActiveGPSFragment extends DialogFragment {

    private Context context;

    public static final String PARAM_FINISH_DIALOG = "cat.gencat.mobi.rodalies.view.fragment.DialogActiveGPSFragment.PARAM_FINISH_DIALOG";

    public DialogActiveGPSFragment() {
        // Required empty public constructor
    }

    /**
     * onCreateDialog reads its strings through this context, or through the host activity when
     * none was set.
     */
    public void setContext (Context context) {
        this.context = context;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Re-created by the system after a rotation, the dialog has had no setContext call.
        if (context == null) context = requireActivity();
        // Use the Builder class for convenient dialog construction
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(context.getString(R.string.dialog_active_gps_text))
        .setPositiveButton(context.getString(R.string.dialog_active_gps_ok), (dialog, id) -> {
            Intent viewIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(viewIntent);
            this.dismiss();
        }).setNegativeButton(context.getString(R.string.dialog_active_gps_cancel), (dialog, id) -> {
            Intent returnIntent = new Intent(PARAM_FINISH_DIALOG);
            // Sent through LocalBroadcastManager, so only receivers in this process registered for
            // this action get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(returnIntent);
            this.dismiss();
        });

        // Create the AlertDialog object and return it
        return builder.create();
    }

}
