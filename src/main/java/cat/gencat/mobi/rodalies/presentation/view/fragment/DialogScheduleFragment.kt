/*
 * Shows a dialog for choosing a trip date, time and departure or arrival, and hands the choice
 * back as a new ScheduleData. onViewCreated binds every widget first, then setInitialData seeds
 * the widgets (and calls spinnerLogical), then clickImplementation attaches the listeners. The
 * constructor properties are read only during that setup. The widgets alone hold the user's edits
 * until the accept button reads them back, using getIsArrival for the spinner.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.CalendarView
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData
import cat.gencat.mobi.rodalies.presentation.components.BaseButtonTwoIconsComponent
import cat.gencat.mobi.rodalies.presentation.components.ButtonTwoIconsEnum
import cat.gencat.mobi.rodalies.presentation.components.CuButtonTwoIcons
import com.google.android.material.button.MaterialButton
import java.util.Calendar

/**
 * Dialog for choosing a date, a time and departure or arrival. The choice reaches
 * dateSelectedListener as a ScheduleData only when the accept button is pressed. The defaults
 * serve the system alone, when it re-creates the dialog after a rotation or a restore: the
 * listener is lost then, so onCreate closes the dialog.
 */
class DialogScheduleFragment(
    var scheduleData: ScheduleData? = null,
    var dateSelectedListener: NewHomeFragment.DateSelectedListener? = null,
    var isSchedulesScreen: Boolean = false,
    var isDeparture: Boolean = false
) : DialogFragment() {

    private lateinit var dialogScheduleTimePicker: TimePicker
    private lateinit var dialogScheduleCalendarView: CalendarView
    private lateinit var dialogScheduleBt: CuButtonTwoIcons

    private lateinit var dialogScheduleSpinner: Spinner
    private lateinit var dialogScheduleCloseBt: ImageView
    private lateinit var dialogScheduleNowBt: MaterialButton

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (dateSelectedListener == null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // With a null parent and attachToRoot false, the inflated root is returned unattached; the
        // DialogFragment places it in its own dialog window.
        return inflater.inflate(R.layout.fragment_dialog_schedule, null, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        dialogScheduleTimePicker = view.findViewById(R.id.dialogScheduleTimePicker)
        dialogScheduleCalendarView = view.findViewById(R.id.dialogScheduleCalendarView)
        dialogScheduleBt = view.findViewById(R.id.dialogScheduleBt)
        dialogScheduleSpinner = view.findViewById(R.id.dialogScheduleSpinner)
        dialogScheduleCloseBt = view.findViewById(R.id.dialogScheduleCloseBt)
        dialogScheduleNowBt = view.findViewById(R.id.dialogScheduleNowBt)
        // The lateinit widgets must all be bound before these two calls, which read them;
        // otherwise an UninitializedPropertyAccessException is thrown.
        setInitialData()
        clickImplementation()
    }

    private fun setInitialData() {
        dialogScheduleTimePicker.setIs24HourView(true)


        // With no prior choice the pickers start at the current moment, for example 14:05 today;
        // otherwise they show the hour, minutes and date millis of scheduleData.
        if (scheduleData == null) {
            val newInstance = Calendar.getInstance()
            dialogScheduleTimePicker.hour = newInstance.get(Calendar.HOUR_OF_DAY)
            dialogScheduleTimePicker.minute = newInstance.get(Calendar.MINUTE)
            dialogScheduleCalendarView.date = newInstance.timeInMillis
        } else {
            dialogScheduleTimePicker.hour = scheduleData!!.hour
            dialogScheduleTimePicker.minute = scheduleData!!.minutes
            dialogScheduleCalendarView.date = scheduleData!!.date
        }
        dialogScheduleCalendarView.minDate = Calendar.getInstance().timeInMillis

        (dialogScheduleBt as BaseButtonTwoIconsComponent).setData(getString(R.string.search_button_accept), buttonType = ButtonTwoIconsEnum.NONE)
        dialogScheduleBt.setupAlignmentText(true)
        spinnerLogical()
    }


    /**
     * Spinner position 0 means departure and 1 means arrival, which matches getIsArrival. The
     * isSchedulesScreen block runs last and so wins: with scheduleData.isArrival true,
     * isSchedulesScreen true and isDeparture true, the final selection is 0.
     */
    private fun spinnerLogical() {
        ArrayAdapter.createFromResource(requireActivity(), R.array.departure_array, R.layout.spinner_item).also { adapter ->
            adapter.setDropDownViewResource(R.layout.spinner_item_dropdown)
            dialogScheduleSpinner.adapter = adapter
        }

        scheduleData?.let {
            if (it.isArrival) {
                dialogScheduleSpinner.setSelection(1)
            } else {
                dialogScheduleSpinner.setSelection(0)
            }
        }

        if (isSchedulesScreen) {
            if (isDeparture) {
                dialogScheduleSpinner.setSelection(0)
            } else {
                dialogScheduleSpinner.setSelection(1)
            }
        }
    }


    private fun clickImplementation() {
        // Every value passed to the listener is read from the widgets in this same click callback,
        // so the result holds whatever the user left in the pickers.
        dialogScheduleBt.getClickItem().setOnClickListener {
            dismiss()
            // Arguments go in the order hour, minute, calendar date in millis, isArrival.
            dateSelectedListener?.onDateSelected(ScheduleData(
                dialogScheduleTimePicker.hour,
                dialogScheduleTimePicker.minute,
                dialogScheduleCalendarView.date,
                getIsArrival()))
        }

        // The listener builds a Calendar from the current instant and sets only the chosen year,
        // month (zero-based, so March is 2) and day, keeping the current time of day. It then
        // writes that value back, so that CalendarView.date holds the tapped day when accept reads
        // it.
        dialogScheduleCalendarView.setOnDateChangeListener { view, year, month, dayOfMonth ->
            val instance = Calendar.getInstance()
            instance.set(year, month, dayOfMonth)
            view.setDate(instance.timeInMillis, true, true)
        }

        dialogScheduleCloseBt.setOnClickListener {
            dismiss()
        }

        // Resets the calendar and the time picker to the current moment, leaving the spinner
        // unchanged.
        dialogScheduleNowBt.setOnClickListener {
            dialogScheduleCalendarView.setDate(Calendar.getInstance().timeInMillis, true, true)
            dialogScheduleTimePicker.hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            dialogScheduleTimePicker.minute = Calendar.getInstance().get(Calendar.MINUTE)
        }
    }

    /**
     * Position 0 maps to departure (false). Any other position, 1 included, maps to arrival
     * (true).
     */
    private fun getIsArrival(): Boolean {
        return when (dialogScheduleSpinner.selectedItemPosition) {
            0 -> false
            else -> true
        }
    }
}
