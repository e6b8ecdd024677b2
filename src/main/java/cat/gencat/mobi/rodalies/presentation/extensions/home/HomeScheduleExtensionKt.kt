/*
 * Wires the home search card through extension functions that share NewHomeFragment's state:
 * stationOrigin, stationDestination, scheduleDate and selectedDate. searcherLogical resets the
 * card and calls clickButtons. The origin and destination fields launch ListStationsActivity
 * through the fragment's result launchers. The date field opens DialogScheduleFragment, whose
 * callback stores scheduleDate and repaints it with paintDate. The search button hands over to
 * goToScheduleView, which checks the stations and starts SchedulesActivity. Every function calls
 * requireView, so they may run only while the fragment's view exists.
 */
@file:JvmName("HomeScheduleExtensionKt")

package cat.gencat.mobi.rodalies.presentation.extensions.home

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat

import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData
import cat.gencat.mobi.rodalies.presentation.components.ButtonTwoIconsEnum
import cat.gencat.mobi.rodalies.presentation.components.CuButtonTwoIcons
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.view.activity.ListStationsActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesActivity
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogScheduleFragment
import cat.gencat.mobi.rodalies.presentation.view.fragment.NewHomeFragment

import java.io.Serializable

/**
 * Run this once the view exists; it also registers every listener by calling clickButtons.
 */
fun NewHomeFragment.searcherLogical() {
    val text1 =
        requireView().findViewById<TextView>(cat.gencat.mobi.rodalies.R.id.searchHomeOriginTitleTv)
    val text2 =
        requireView().findViewById<TextView>(cat.gencat.mobi.rodalies.R.id.searchHomeDestinationTitleTv)
    val text3 =
        requireView().findViewById<TextView>(cat.gencat.mobi.rodalies.R.id.searchHomeDateTitleTv)

    val buttonSearch = requireView().findViewById<CuButtonTwoIcons>(
        cat.gencat.mobi.rodalies.R.id.searchHomeSearchBt
    )
    // The titles stay hidden until a value is chosen, and paintDate reveals the date title.
    text1.visibility = View.GONE
    text2.visibility = View.GONE
    text3.visibility = View.GONE
    buttonSearch.setData(
        getString(cat.gencat.mobi.rodalies.R.string.home_search_button_action),
        null, null, ButtonTwoIconsEnum.NONE
    )
    buttonSearch.setupAlignmentText(true)

    // Seeds selectedDate with today's date so that goToScheduleView has a value for
    // dateIsBeforeOrToday before any date is picked.
    selectedDate = DateUtilsRodalies.getInstance().dayMonthYearFormatted

    clickButtons()
}

/**
 * Sets up the click listeners of the search fields and the search button
 */
fun NewHomeFragment.clickButtons() {
    val cardOrigin = requireView().findViewById<LinearLayout>(
        cat.gencat.mobi.rodalies.R.id.searchHomeOriginLayout
    )
    val cardDestination = requireView().findViewById<LinearLayout>(
        cat.gencat.mobi.rodalies.R.id.searchHomeDestinationLayout
    )
    val cardDate = requireView().findViewById<LinearLayout>(
        cat.gencat.mobi.rodalies.R.id.searchHomeDateLayout
    )
    val buttonSearch = requireView().findViewById<CuButtonTwoIcons>(
        cat.gencat.mobi.rodalies.R.id.searchHomeSearchBt
    )
    // Each field uses its own launcher, so the chosen station comes back to whichever callback
    // that launcher was registered with.
    cardOrigin.setOnClickListener {
        val intent = Intent(
            requireContext(), ListStationsActivity::class.java
        )
        resultLauncherOrigin.launch(intent)
    }
    cardDestination.setOnClickListener {
        val intent = Intent(
            requireContext(), ListStationsActivity::class.java
        )
        resultLauncherDestination.launch(intent)
    }
    cardDate.setOnClickListener {
        dialogScheduleLogical()
    }

    // The lambda reads scheduleDate when the click happens, so a date picked later is used.
    buttonSearch.getClickItem().setOnClickListener { goToScheduleView(scheduleDate) }
}

fun NewHomeFragment.dialogScheduleLogical() {
    val dateSelected = scheduleDate
    // The dialog opens with the current scheduleDate, which may still be null.
    val dialogFragment = DialogScheduleFragment(
        dateSelected,
        object : NewHomeFragment.DateSelectedListener {
            override fun onDateSelected(scheduleData: ScheduleData) {
                // In these functions, only this callback assigns scheduleDate; paintDate then
                // shows it.
                scheduleDate = scheduleData
                paintDate()
            }
        }
    )
    dialogFragment.show(
        requireActivity().supportFragmentManager, "dialog_date"
    )
}

fun NewHomeFragment.paintDate() {
    val tvDateTitle = requireView().findViewById<TextView>(
        cat.gencat.mobi.rodalies.R.id.searchHomeDateTitleTv
    )
    val tvDate = requireView().findViewById<TextView>(
        cat.gencat.mobi.rodalies.R.id.searchHomeDateTv
    )

    // Overwrites selectedDate with the day formatted from scheduleDate, or with null when
    // scheduleDate is null.
    selectedDate = scheduleDate?.getDayFormattedByTimestamp()
    tvDateTitle.visibility = View.VISIBLE
    tvDate.setTextColor(
        ContextCompat.getColor(
            requireContext(),
            cat.gencat.mobi.rodalies.R.color.black
        )
    )

    // With a null scheduleDate the title is made visible but both texts keep their previous
    // values.
    if (scheduleDate != null) {
        // isArrival picks the header, and goToScheduleView later compares this title text with the
        // departures header to decide IsDeparture.
        if (scheduleDate!!.isArrival) {
            tvDateTitle.text = getString(cat.gencat.mobi.rodalies.R.string.detail_line_arrivals_header)
        } else {
            tvDateTitle.text = getString(cat.gencat.mobi.rodalies.R.string.detail_line_departures_header)
        }
        tvDate.text = DateUtilsRodalies.getInstance().getDayMonthYearFormattedToScheduled(
            requireContext(),
            scheduleDate
        )
        // Every lowercase "h" in the formatted text is replaced by the localized hours word, so
        // the spoken version says the word instead of the letter.
        tvDate.contentDescription = DateUtilsRodalies.getInstance()
            .getDayMonthYearFormattedToScheduled(
                requireContext(),
                scheduleDate
            ).replace("h", getString(cat.gencat.mobi.rodalies.R.string.hours))
    }
}

/**
 * Opens the schedule screen when both stations are selected and they differ
 */
fun NewHomeFragment.goToScheduleView(scheduleDate: ScheduleData?=null) {

    // Both stations must be chosen; otherwise the generic error toast in the else branch is shown.
    if (stationOrigin != null && stationDestination != null) {
        // If origin and destination share an id, a toast is shown and nothing is launched.
        if (stationOrigin?.id.contentEquals(stationDestination?.id)) {
            Toast.makeText(
                requireContext(),
                getString(cat.gencat.mobi.rodalies.R.string.search_toast_button_error_equals),
                Toast.LENGTH_LONG
            ).show()
            return
        }

        // Computed from the selectedDate string, not from the scheduleDate argument, and sent as
        // the AllHoraris extra.
        val dateLogic = DateUtilsRodalies.getInstance().dateIsBeforeOrToday(
            selectedDate
        )
        val schedules = Intent(requireContext(), SchedulesActivity::class.java)
        schedules.putExtra(
            "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationOrigin",
            stationOrigin as Serializable?
        )
        schedules.putExtra(
            "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationDestination",
            stationDestination as Serializable?
        )
        // A picked date is formatted from scheduleData; otherwise today's date is built with the
        // schedules_at string.
        if (scheduleDate != null) {
            schedules.putExtra(
                "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.Date",
                DateUtilsRodalies.getInstance()
                    .getDayMonthYearFormattedToScheduled(requireContext(), scheduleDate)
            )
        } else {
            schedules.putExtra(
                "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.Date",
                DateUtilsRodalies.getInstance().getTodayDate(
                    requireContext().resources.getString(
                        cat.gencat.mobi.rodalies.R.string.schedules_at
                    )
                )
            )
        }

        schedules.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.AllHoraris", dateLogic)
        // True only when the date title currently reads exactly the departures header.
        schedules.putExtra(
            "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.IsDeparture",
            requireView().findViewById<TextView>(cat.gencat.mobi.rodalies.R.id.searchHomeDateTitleTv).text
                .contentEquals(getString(cat.gencat.mobi.rodalies.R.string.detail_line_departures_header))
        )
        // This extra is null when no date was picked.
        schedules.putExtra("SCHEDULE_DATA", scheduleDate as Serializable?)
        // Both stations were checked non-null at the top of this function, which the !! relies on.
        searchTracker.sendSelectedScheduleSearched(requireActivity() as Activity, stationOrigin!!.name, stationDestination!!.name)
        // Launching through resultLauncherMoreResults returns the result of the schedules screen
        // to this fragment.
        resultLauncherMoreResults.launch(schedules)
    } else {
        Toast.makeText(
            requireContext(),
            getString(cat.gencat.mobi.rodalies.R.string.search_toast_button_error),
            Toast.LENGTH_LONG
        ).show()
    }
}
