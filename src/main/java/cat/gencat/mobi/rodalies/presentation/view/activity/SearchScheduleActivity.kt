/*
 * Lets the user choose an origin station, a destination station and a travel date, then opens
 * SchedulesActivity with those choices. Both station fields launch ListStationsActivity with
 * request code 0, and isOrigin records which field the returned station should fill. The date
 * comes from a dialog callback that updates both the shown text and the day, month and year fields
 * used to open the next dialog. Selections are saved in onSaveInstanceState and restored in
 * onCreate after the views are bound. goToSchedules requires all three choices and two different
 * stations.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.itinerary.ItineraryTracker
import cat.gencat.mobi.rodalies.presentation.utils.DatePickerCallback
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.DialogUtilsRodalies

import java.util.Calendar

class SearchScheduleActivity : GeneralActivity(), View.OnClickListener {

    var selectOrigin: TextView? = null
    var selectDestination: TextView? = null
    var selectDate: TextView? = null
    var searchButton: TextView? = null

    var stationOrigin: Station? = null
    var stationDestination: Station? = null
    var selectedDate: String? = null
    /**
     * Seeds the date dialog. The month is zero-based as Calendar returns it, so March is stored as
     * 2.
     */
    var selectedDay: Int = 0
    var selectedMonth: Int = 0
    var selectedYear: Int = 0
    /**
     * Both station pickers use request code 0, so this flag is the only way onActivityResult can
     * tell which field the returned station belongs to.
     */
    var isOrigin: Boolean = false

    var toolbar : Toolbar? = null

    private var itineraryTracker: ItineraryTracker? = null

    /**
     * inject - Inject tracker to Search Activity
     */
    private fun inject() {
        itineraryTracker = TrackerProvider(this).provideItineraryTracker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_schedule)
        // Must run before restoreState, which writes into the views bound here and overrides the
        // default date set here with any saved one.
        initializeComponents()
        savedInstanceState?.let { restoreState(it) }
        inject()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("isOrigin", isOrigin)
        outState.putSerializable("stationOrigin", stationOrigin)
        outState.putSerializable("stationDestination", stationDestination)
        outState.putString("selectedDate", selectedDate)
        outState.putInt("selectedDay", selectedDay)
        outState.putInt("selectedMonth", selectedMonth)
        outState.putInt("selectedYear", selectedYear)
    }

    private fun restoreState(state: Bundle) {
        isOrigin = state.getBoolean("isOrigin")
        stationOrigin = state.getSerializable("stationOrigin") as Station?
        stationDestination = state.getSerializable("stationDestination") as Station?
        selectedDate = state.getString("selectedDate")
        // The default is the current date set in initializeComponents, so a bundle without this
        // key keeps the current date.
        selectedDay = state.getInt("selectedDay", selectedDay)
        selectedMonth = state.getInt("selectedMonth", selectedMonth)
        selectedYear = state.getInt("selectedYear", selectedYear)
        // Only fields that hold a value turn black. Empty ones keep the grey placeholder colour
        // from initializeComponents.
        stationOrigin?.let {
            selectOrigin?.text = it.name
            selectOrigin?.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
        stationDestination?.let {
            selectDestination?.text = it.name
            selectDestination?.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
        selectedDate?.let {
            selectDate?.text = it
            selectDate?.setTextColor(ContextCompat.getColor(this, R.color.black))
        }
    }

    private fun initializeComponents() {
        selectOrigin = findViewById(R.id.activity_search_select_origin)
        selectDestination = findViewById(R.id.activity_search_select_destination)
        selectDate = findViewById(R.id.activity_search_select_date)
        searchButton = findViewById(R.id.activity_search_button)

        toolbar = findViewById<View>(R.id.activity_search_toolbar) as Toolbar
        toolbar?.setTitle("")
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // Grey marks a field with nothing chosen yet. Each field turns black once a station or
        // date is set.
        selectOrigin?.setTextColor(ContextCompat.getColor(this, R.color.grey_secondary))
        selectDestination?.setTextColor(ContextCompat.getColor(this, R.color.grey_secondary))
        selectDate?.setTextColor(ContextCompat.getColor(this, R.color.grey_secondary))

        selectOrigin?.setOnClickListener(this)
        selectDestination?.setOnClickListener(this)
        selectDate?.setOnClickListener(this)
        searchButton?.setOnClickListener(this)

        // The dialog opens on the current date until the user picks another one or a saved date is
        // restored.
        val calendar = Calendar.getInstance()
        selectedDay = calendar.get(Calendar.DAY_OF_MONTH)
        selectedMonth = calendar.get(Calendar.MONTH)
        selectedYear = calendar.get(Calendar.YEAR)

    }

    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == android.R.id.home) {
            onBackPressed()
        }
        // Returns true for every item, so all menu events are consumed here, not only the home
        // button.
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.activity_search_select_origin -> {
                val listStationsIntent = Intent(this, ListStationsActivity::class.java)
                startActivityForResult(listStationsIntent, 0)
                // Setting the flag after launching is enough, because the result only arrives
                // later in onActivityResult.
                isOrigin = true
            }

            R.id.activity_search_select_destination -> {
                val listStationsIntent = Intent(this, ListStationsActivity::class.java)
                startActivityForResult(listStationsIntent, 0)
                isOrigin = false
            }

            R.id.activity_search_select_date -> loadDatePicker()

            R.id.activity_search_button -> goToSchedules()

            else -> {
            }
        }
    }

    private fun loadDatePicker() {
        //Create the date picker dialog fragment
        val datePickerCallback = object : DatePickerCallback {
            override fun onDoneButton(year: Int, monthOfYear: Int, dayOfMonth: Int) {
                // The shown text is day/month/year with the month made one-based and no zero
                // padding. For example, monthOfYear 0 and dayOfMonth 5 give "5/1/" followed by the
                // year.
                selectedDate = "$dayOfMonth/${monthOfYear + 1}/$year"
                selectDate?.text = selectedDate
                selectDate?.setTextColor(ContextCompat.getColor(applicationContext, R.color.black))

                selectedDay = dayOfMonth
                // Keeps the zero-based month so the next dialog reopens on the same date.
                selectedMonth = monthOfYear
                selectedYear = year
            }
        }

        // Opens on the last chosen date, the restored date or the current date, in that order of
        // precedence.
        DialogUtilsRodalies.showDateDialog(supportFragmentManager, datePickerCallback, "datePicker", selectedDay, selectedMonth, selectedYear)
    }

    private fun goToSchedules() {
        // If origin, destination or date is still null, the nested lets are skipped and control
        // falls through to the generic error toast at the end.
        stationOrigin?.let { stationOrigin ->
            stationDestination?.let { stationDestination ->
                selectedDate?.let {
                    // Station ids are compared by content. Picking the same station twice shows a
                    // specific error instead of opening the schedules screen.
                    if (stationOrigin.id.contentEquals(stationDestination.id)) {
                        Toast.makeText(applicationContext, getString(R.string.search_toast_button_error_equals), Toast.LENGTH_LONG).show()
                    } else {

                        // Parse the date, and check if it is equals or prior to current date
                        val mDateUtils = DateUtilsRodalies.getInstance()
                        // Reads the date from the view's text rather than selectedDate. The two
                        // match after a pick or a restore. The resulting flag is passed on as the
                        // AllHoraris extra.
                        val isSameOrPrior = mDateUtils.dateIsBeforeOrToday(selectDate?.text.toString())

                        val intentSchedules = Intent(this, SchedulesActivity::class.java)
                        intentSchedules.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationOrigin", stationOrigin)
                        intentSchedules.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationDestination", stationDestination)
                        intentSchedules.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.Date", selectDate?.text.toString())
                        intentSchedules.putExtra("cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.AllHoraris", isSameOrPrior)
                        startActivity(intentSchedules)
                    }
                    // Returning here skips the generic toast, both after the equal-stations error
                    // and after navigating.
                    return
                }
            }
        }
        Toast.makeText(applicationContext, getString(R.string.search_toast_button_error), Toast.LENGTH_LONG).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a result without data leaves the earlier selection and colours
        // unchanged.
        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            // If the extra is missing, station is null and neither field changes.
            val station: Station? = data.getSerializableExtra("cat.gencat.mobi.rodaliesapp.view.activity.ListStationsActivity.Station") as Station?
            station?.let {
                if (isOrigin) {
                    this.stationOrigin = it
                    selectOrigin?.text = it.name
                    selectOrigin?.setTextColor(ContextCompat.getColor(this, R.color.black))
                } else {
                    this.stationDestination = it
                    selectDestination?.text = it.name
                    selectDestination?.setTextColor(ContextCompat.getColor(this, R.color.black))
                }
            }
        }
    }
}
