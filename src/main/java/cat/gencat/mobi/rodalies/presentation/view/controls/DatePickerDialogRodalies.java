/*
 * Builds a standard DatePickerDialog that opens on the given date and adds a custom header above
 * the picker. The header is a centred black title from search_select_date with a thin bar in the
 * app colour under it. It is added to the DatePicker, and the picker's first child layout then
 * gets a top margin equal to the header's height. The dialog is returned unshown, so the caller
 * must call show(), and the chosen date goes to the listener passed in.
 */
package cat.gencat.mobi.rodalies.presentation.view.controls;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cat.gencat.mobi.rodalies.R;

public class DatePickerDialogRodalies {

    /**
     * month uses DatePickerDialog's zero-based numbering, so 0 means January.
     */
    public DatePickerDialog makeDatePicker(Context context, DatePickerDialog.OnDateSetListener dateListener, int year, int month, int day) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(context,
                dateListener, year, month, day);

        datePickerDialog.setTitle("");

        DatePicker view = datePickerDialog.getDatePicker();

        // This relies on the picker's first child being a LinearLayout; its layout params get the
        // top margin at the end of the method.
        LinearLayout container = (LinearLayout) view.getChildAt(0);


        LinearLayout linearHorizontal = new LinearLayout(context);
        linearHorizontal.setOrientation(LinearLayout.VERTICAL);

        // The header is 140 pixels tall: 135 for the title and 5 for the bar. This matches the
        // 140-pixel top margin set on the container below.
        linearHorizontal.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 140));

        TextView tvHeaderDatePicker = new TextView(context);
        tvHeaderDatePicker.setText(context.getText(R.string.search_select_date));
        tvHeaderDatePicker.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        tvHeaderDatePicker.setPadding(20, 20, 20,20);
        tvHeaderDatePicker.setTextSize(20);
        tvHeaderDatePicker.setTextColor(Color.BLACK );
        tvHeaderDatePicker.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 135));
        linearHorizontal.addView(tvHeaderDatePicker);


        // barra pintada
        View viewPaintedBar = new View(context);
        viewPaintedBar.setLayoutParams( new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));
        viewPaintedBar.setBackgroundColor(context.getResources().getColor(R.color.app_color));
        linearHorizontal.addView(viewPaintedBar);

        
        // The DatePicker stacks its children like a FrameLayout, so the header and the original
        // picker layout both start at the top until the margin pushes the picker layout down.
        view.addView(linearHorizontal);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams)container.getLayoutParams();
        // posiciono para que no se encime
        layoutParams.setMargins(0,140,0,0);

        // The dialog is returned without being shown.
        return datePickerDialog;
    }
}
