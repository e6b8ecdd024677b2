/*
 * Shows a date picker dialog made by DatePickerDialogRodalies and passes the chosen date to a
 * DatePickerCallback when OK is pressed. The picker starts on today, or on the values given to
 * setValues if that runs before the dialog is created. On each resume the fragment styles the
 * dialog divider. When neither the device model nor the manufacturer string contains samsung or
 * huawei, it also limits the range from 24 hours ago to one year ahead.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import cat.gencat.mobi.rodalies.presentation.utils.DatePickerCallback;
import cat.gencat.mobi.rodalies.presentation.utils.DialogUtilsRodalies;
import cat.gencat.mobi.rodalies.presentation.view.controls.DatePickerDialogRodalies;

import java.lang.reflect.Field;
import java.util.Calendar;
import java.util.Date;

public class DialogDateFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    private static final String SAMSUNG = "samsung";
    private static final String HUAWEI = "huawei";

    /**
     * Public. It stays null until onCreateDialog runs and is replaced each time the dialog is
     * re-created.
     */
    public DatePickerDialog mDatePicker;
    private final Calendar c = Calendar.getInstance();
    /**
     * The month is zero-based as in Calendar, so March is held as 2.
     */
    private int mYear;
    private int mMonth;
    private int mDay;
    private final DatePickerCallback callBack;
    private DatePickerDialogRodalies mDatePickerRodalies;

    public DialogDateFragment(DatePickerCallback calBack) {
        // Use the current date as the default date in the picker
        final int year = c.get(Calendar.YEAR);
        final int month = c.get(Calendar.MONTH);
        final int day = c.get(Calendar.DAY_OF_MONTH);
        callBack = calBack;

        mYear = year;
        mMonth = month;
        mDay = day;
    }

    /**
     * Used by the system alone, when it re-creates the dialog after a rotation or a restore. The
     * callback is lost then, so onCreate closes the dialog.
     */
    public DialogDateFragment() {
        this(null);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (callBack == null) dismiss();
    }

    /**
     * This must run before onCreateDialog, because later calls don't move a picker that is already
     * shown. The month takes the zero-based Calendar value.
     */
    public void setValues(int year, int month, int day) {
        mYear = year;
        mMonth = month;
        mDay = day;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        FragmentActivity activity = getActivity();
        mDatePickerRodalies = new DatePickerDialogRodalies();
        mDatePicker = mDatePickerRodalies.makeDatePicker(activity, this, mYear, mMonth, mDay);
        // This replaces the positive button so the date is read straight from the picker rather
        // than through onDateSet, which does nothing here.
        mDatePicker.setButton(DatePickerDialog.BUTTON_POSITIVE, "Ok", (dialog, which) -> {

            // The picker is read by reflection from the dialog's field named mDatePicker. If that
            // field is missing or can't be read, the error is printed, callBack is not called, and
            // OK only closes the dialog.
            Field field = null;
            try {
                field = dialog.getClass()
                        .getDeclaredField("mDatePicker");
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
            if (field != null) {
                field.setAccessible(true);
                try {
                    DatePicker datePicker =
                            (DatePicker) field.get(dialog);
                    callBack.onDoneButton(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        });
        // Touching outside the dialog closes it without calling callBack.
        mDatePicker.setCanceledOnTouchOutside(true);

        return mDatePicker;
    }

    @Override
    public void onResume() {
        super.onResume();
        DialogUtilsRodalies.setupDialogDivider(getDialog(), getActivity());
        setMaxAndMinInCalendar();
    }


    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

    }

    private void setMaxAndMinInCalendar() {

        // When checkManufracturerIsOk returns false, neither limit is set and the picker keeps
        // whatever range it already has.
        if (checkManufracturerIsOk()) {

            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.YEAR, 1);
            Date maxDate = cal.getTime();

            Calendar calYesterday = Calendar.getInstance();
            // 1000 * 60 * 60 * 24 = 86,400,000 ms, which fits in an int. The minimum is that far
            // before now, and the maximum is one calendar year after now.
            calYesterday.setTimeInMillis(System.currentTimeMillis() - (1000 * 60 * 60 * 24));
            Date minDate = calYesterday.getTime();
            long minMills = calYesterday.getTimeInMillis();

            if (minMills < System.currentTimeMillis() && cal.getTimeInMillis() > System.currentTimeMillis()) {
                mDatePicker.getDatePicker().setMaxDate(maxDate.getTime());
                mDatePicker.getDatePicker().setMinDate(minDate.getTime());
            }
        }
    }

    private boolean checkManufracturerIsOk() {
        // Both Build strings are lower-cased so the brand matches in any case. A match in either
        // the model or the manufacturer returns false.
        return (!Build.MODEL.toLowerCase().contains(SAMSUNG) && !Build.MANUFACTURER.toLowerCase().contains(SAMSUNG) &&
                !Build.MODEL.toLowerCase().contains(HUAWEI) && !Build.MANUFACTURER.toLowerCase().contains(HUAWEI));
    }

}
