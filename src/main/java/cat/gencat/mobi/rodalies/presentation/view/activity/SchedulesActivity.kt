/*
 * Shows the schedules between two stations passed in the launching intent and lets the user toggle
 * that origin–destination pair as a favorite. onCreate reads the extras into fields, then hands
 * them to a SchedulesFragment through its arguments. Next it builds the toolbar, whose favorite
 * label comes from favoritesBO.existsFavorite. Only after that does it create the analytics
 * tracker. A toggle from addToFavourite sets a flag that makes onBackPressed report RESULT_OK, and
 * the fragment's reverse callback swaps the stations and rebuilds the toolbar for the new
 * direction.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.FavoriteSearch
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.domain.model.schedule.ScheduleData
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.itinerary.ItineraryTracker
import cat.gencat.mobi.rodalies.presentation.view.fragment.schedule.SchedulesFragment
import cat.gencat.mobi.rodalies.utils.ApplicationUtils
import cat.gencat.mobi.rodalies.utils.TabEnum

class SchedulesActivity : GeneralActivity(), SchedulesFragment.SchedulesListener {

    companion object {
        /**
         * Intent extra keys a caller uses when starting this activity; initializeValues reads each
         * one back with the same key.
         */
        const val BUNDLE_DATA_STATION_ORIGIN =
                "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationOrigin"
        const val BUNDLE_DATA_STATION_DESTINATION =
                "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.StationDestination"
        const val BUNDLE_DATA_DATE = "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.Date"
        const val BUNDLE_DATA_ALL_HORARIS =
                "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.AllHoraris"
        const val BUNDLE_IS_DEPARTURE =
                "cat.gencat.mobi.rodaliesapp.view.activity.SchedulesActivity.IsDeparture"
        /**
         * Uses the same literal key that displaySchedulesFragment uses for the fragment argument,
         * so the schedule data keeps one key end to end.
         */
        const val BUNDLE_SCHEDULE_DATA =
                "SCHEDULE_DATA"
    }

    private lateinit var stationOrigin: Station
    private lateinit var stationDestination: Station
    private lateinit var applicationUtils: ApplicationUtils
    private lateinit var scheduleTracker: ItineraryTracker
    /**
     * Becomes true after any toggle and is never reset, so adding and then removing a favorite
     * still produces RESULT_OK on back.
     */
    private var updateFavorite: Boolean = false
    private var scheduleData: ScheduleData? = null

    private fun inject() {
        scheduleTracker = TrackerProvider(this).provideItineraryTracker()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_schedules)
        // Must run before inject because setToolbar creates applicationUtils, and addToFavourite
        // later relies on it; the tracker is only needed on user actions.
        initializeValues()
        inject()
    }

    override fun getScreenName() = ScreenNames.ITINERARY_LIST

    private fun initializeValues() {
        // The non-null casts make both station extras a precondition; a missing one fails here
        // during onCreate.
        this.stationOrigin = this.intent?.extras?.getSerializable(BUNDLE_DATA_STATION_ORIGIN) as Station
        this.stationDestination = this.intent?.extras?.getSerializable(BUNDLE_DATA_STATION_DESTINATION) as Station
        val date = this.intent?.extras?.getString(BUNDLE_DATA_DATE)
        // Bundle.getBoolean returns false for an absent key, so these are null only when the
        // intent has no extras at all.
        val allHoraris = this.intent?.extras?.getBoolean(BUNDLE_DATA_ALL_HORARIS)
        val isDeparture = this.intent?.extras?.getBoolean(BUNDLE_IS_DEPARTURE)
        // Nullable cast, so schedule data is optional and may reach the fragment as null.
        this.scheduleData = this.intent?.extras?.getSerializable(BUNDLE_SCHEDULE_DATA) as ScheduleData?
        displaySchedulesFragment(date, allHoraris, isDeparture)
        setToolbar()
    }

    /**
     * Decides the direction from the stored state rather than the button label, then updates
     * storage, shows a toast, sends analytics and sets the opposite button text.
     */
    fun addToFavourite() {
        val address = getFavoriteSearch()
        if (isFavorite(address)) {
            this.updateFavorite = true
            FrontControllerRodalies.getInstance().favoritesBO.removeFavorite(this, address)
            saveScheduleInSharedPreferences(address, false)
            displayToast(getString(R.string.schedules_removed_favorite))
            trackAnalytics(address, false)
            applicationUtils.setFavoriteButton(this, resources.getString(R.string
                    .schedules_add_favorite))
        } else {
            this.updateFavorite = true
            saveScheduleInSharedPreferences(address, true)
            displayToast(getString(R.string.schedules_added_favorite))
            trackAnalytics(address, true)
            applicationUtils.setFavoriteButton(this, resources.getString(R.string
                    .schedules_remove_favorite))
        }
    }

    override fun onBackPressed() {
        if (this.updateFavorite) {
            // Without a toggle the activity keeps its default result, so the caller can tell
            // whether favorites changed.
            this.setResult(Activity.RESULT_OK, Intent())
        }
        super.onBackPressed()
    }


    /**
     * The flag selects the operation: true stores the pair through favoritesBO and false removes
     * it.
     */
    private fun saveScheduleInSharedPreferences(address: FavoriteSearch, save: Boolean) {
        if (save) {
            FrontControllerRodalies.getInstance().favoritesBO.setFavorite(this, address)
        } else {
            FrontControllerRodalies.getInstance().favoritesBO.removeFavorite(this, address)
        }
    }

    private fun displayToast(text: String) {
        val toast = Toast.makeText(this.applicationContext, text, Toast.LENGTH_LONG)
        toast.show()
    }

    /**
     * Sends an add event when the flag is true and a remove event otherwise, both with the origin
     * and destination names.
     */
    private fun trackAnalytics(address: FavoriteSearch, trackSchedule: Boolean) {
        if (trackSchedule) {
            scheduleTracker.addFavoriteItineraryEvent(this, address.originNameStation, address
                    .destinationNameStation)
        } else {
            scheduleTracker.removeFavoriteItineraryEvent(this, address.originNameStation, address
                    .destinationNameStation)
        }
    }

    private fun setToolbar() {
        val address = getFavoriteSearch()
        val localIsFavorite = isFavorite(address)
        // For example, if the current pair is already stored, the button offers removal; after a
        // reversal the opposite pair may not be stored, so it offers adding.
        val favoriteText: String = if (localIsFavorite)
            resources.getString(R.string.schedules_remove_favorite)
        else
            resources.getString(R.string.schedules_add_favorite)
        // A new ApplicationUtils replaces the earlier one on every call, including calls from
        // onReverseSchedulesClicked.
        applicationUtils = ApplicationUtils()
        applicationUtils.setToolbar(this, resources.getString(R.string.schedules_title),
                TabEnum.SCHEDULES, true)
        applicationUtils.setFavoriteButton(this, favoriteText)
    }

    private fun displaySchedulesFragment(date: String?, allHoraris: Boolean?, isDeparture: Boolean?) {
        val fragment = SchedulesFragment.newInstance(this)
        val args = Bundle()
        args.putSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ORIGIN_STATION",
                this.stationOrigin)
        args.putSerializable("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DESTINATION_STATION",
                this.stationDestination)
        args.putString("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_DATE", date)
        args.putSerializable("SCHEDULE_DATA", this.scheduleData)
        // The boolean arguments are set only when a value exists, which leaves the fragment to
        // handle the case where they are absent.
        if (allHoraris != null) {
            args.putBoolean("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_ALL_HORARIS",
                    allHoraris)
        }
        if (isDeparture != null) {
            args.putBoolean("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_IS_DEPARTURE",
                    isDeparture)
        }
        fragment.arguments = args
        val fragmentManager = supportFragmentManager
        // replace leaves only this fragment in the container, and onCreate runs this step again
        // whenever the activity is re-created.
        fragmentManager.beginTransaction()
                .replace(R.id.schedules_fragment_container, fragment)
                .commit()
    }

    /**
     * A new FavoriteSearch is built from the current fields on each call, so it follows any swap
     * made by onReverseSchedulesClicked.
     */
    private fun getFavoriteSearch(): FavoriteSearch {
        val address = FavoriteSearch()
        address.originIDStation = stationOrigin.id
        address.originNameStation = stationOrigin.name
        address.destinationIDStation = stationDestination.id
        address.destinationNameStation = stationDestination.name
        return address
    }

    private fun isFavorite(address: FavoriteSearch): Boolean {
        return FrontControllerRodalies.getInstance().favoritesBO.existsFavorite(this, address)
    }

    /**
     * Only the station fields and the toolbar are updated here, and later favorite toggles act on
     * the reversed pair.
     */
    override fun onReverseSchedulesClicked() {
        val origin = this.stationOrigin
        this.stationOrigin = this.stationDestination
        this.stationDestination = origin
        setToolbar()
    }
}
