package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigNotificationsActivity;

public class DialogBackConfigurationFragment extends DialogFragment {
    private Context context;

    public void setContext(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Strings come from the context given to setContext, or from the host activity when the
        // system re-creates the dialog after a rotation without that call. The OK button casts the
        // host activity to ConfigNotificationsActivity, so only that activity can show this dialog.
        if (context == null) context = requireActivity();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Build the dialog and set up the button click handlers
        builder.setMessage(context.getString(R.string.loading_back_message))
                .setPositiveButton(context.getString(R.string.loading_back_ok), (dialog, which) -> {
                    ((ConfigNotificationsActivity) getActivity()).finishActivity();
                    dismiss();
                })
                .setNegativeButton(context.getString(R.string.loading_back_cancel), (dialog, which) -> dismiss());
        return builder.create();
    }
}
