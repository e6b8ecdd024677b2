/*
 * Opens a date picker dialog fragment preset to a given date, and recolors the platform title
 * divider of a dialog that is already on screen with the app color.
 */
package cat.gencat.mobi.rodalies.presentation.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import cat.gencat.mobi.rodalies.R;
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogDateFragment;

public class DialogUtilsRodalies {

    private static final String TITLE_DIVIDER_VIEW_ID = "titleDivider";

    public static DialogFragment showDateDialog(FragmentManager fragmentManager, DatePickerCallback datePickerCallback, String title, int day, int month, int year) {
        // The picker fragment receives the callback at construction, so the chosen date goes
        // straight to the caller's callback.
        DialogFragment dialogFragment = new DialogDateFragment(datePickerCallback);
        ((DialogDateFragment) dialogFragment).setValues(year, month, day);
        dialogFragment.show(fragmentManager, "datePicker");
        return dialogFragment;
    }

    // Canvia el color del divisor del titol
    public static void setupDialogDivider(Dialog dialog, Context context) {
        if (dialog != null && dialog.isShowing()) {
            // The divider id is looked up by name in the android package at run time, and the null
            // check below skips recoloring when no matching view is found.
            int dividerId = context.getResources().getIdentifier(TITLE_DIVIDER_VIEW_ID, "id", "android");
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(context.getResources().getColor(R.color.app_color));
            }
        }
    }

}
