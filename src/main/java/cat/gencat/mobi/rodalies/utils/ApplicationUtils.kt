/*
 * Configures an Activity's shared toolbar. setToolbar shows the toolbar, sets its title and adds
 * or leaves out a back arrow, then uses the TabEnum value to choose how the single action button
 * is set up. Each per-screen setup shows the button, sets its label and installs a click listener
 * that acts only when the Activity is the expected subclass. On the main-screen tabs, a click
 * switches screens and then, through accessibility, moves focus to the title after a short delay.
 * setFavoriteButton and hideToolbar adjust the same views after setup.
 */
package cat.gencat.mobi.rodalies.utils

import android.app.Activity
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.presentation.view.activity.DetailStationNewActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.GeneralActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.MainActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.SchedulesActivity
import cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail.JourneyDetailActivity

import com.google.android.material.button.MaterialButton

import javax.inject.Inject

/**
 * Holds no state. Every method looks views up by id on the Activity passed in, so that layout must
 * contain the toolbar, its title and its action button.
 */
class ApplicationUtils @Inject constructor() {

    fun setToolbar(context: Activity, title: String, tabEnum: TabEnum, hasBackButton: Boolean = false) {
        val toolbar = context.findViewById<Toolbar>(R.id.toolbar)
        val tvTitle = toolbar.findViewById<TextView>(R.id.toolbar_title)
        val btnFav: MaterialButton = toolbar.findViewById(R.id.toolbar_config_button)
        toolbar.visibility = View.VISIBLE
        tvTitle.text = title
        // Clears any arrow left from an earlier call. backButtonLogical sets it again only when
        // hasBackButton is true, so this line has to run first.
        toolbar.navigationIcon = null
        backButtonLogical(context, hasBackButton)
        // NONE falls to the else branch, which hides the action button. Every other value makes
        // the button visible through its own setup.
        when (tabEnum) {
            TabEnum.WARNINGS -> tabWarnings(context)
            TabEnum.LINES -> tabLines(context)
            TabEnum.PLANOLS -> tabPlanols(context)
            TabEnum.STATIONS -> tabStations(context)
            TabEnum.MAP -> tabMap(context)
            TabEnum.DETAIL_STATION_FAV -> tabDetailStationFav(context)
            TabEnum.DETAIL_STATION_NO_FAV -> tabDetailStationNoFav(context)
            TabEnum.SCHEDULES -> tabSchedules(context)
            TabEnum.JOURNEY_DETAIL -> tabJourneyDetail(context)
            else -> btnFav.visibility = View.GONE
        }
    }

    private fun tabJourneyDetail(context: Activity) {
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.journey_detail_share)
        btnFav.setOnClickListener {
            if (context is JourneyDetailActivity) {
                context.shareJourneyDetail()
            }
        }
    }

    /**
     * Unlike the other setups, this one sets no label, so the button keeps its current text.
     * setFavoriteButton is how callers change it.
     */
    private fun tabSchedules(context: Activity) {
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.setOnClickListener {
            if (context is SchedulesActivity) {
                context.addToFavourite()
            }
        }
    }

    /**
     * Shows the delete label and calls deleteFavorite on click. The DETAIL_STATION_FAV case is its
     * counterpart, with the add label and setFavorite.
     */
    private fun tabDetailStationNoFav(context: Activity) {
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.delete_to_favorites)
        btnFav.setOnClickListener {
            if (context is DetailStationNewActivity) {
                context.deleteFavorite()
            }
        }
    }

    private fun tabDetailStationFav(context: Activity) {
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.add_to_favorites)
        btnFav.setOnClickListener {
            if (context is DetailStationNewActivity) {
                context.setFavorite()
            }
        }
    }

    /**
     * This case calls openStationsListScreen and tabStations calls openMapScreen. In both, the
     * click then moves accessibility focus to the toolbar title.
     */
    private fun tabMap(context: Activity) {
        // The toolbar is looked up once here and captured by the listener, which casts it to
        // Toolbar when the button is clicked.
        val view  = context.findViewById<View>(R.id.toolbar)
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.stations_map_button)
        btnFav.setOnClickListener {
            if (context is MainActivity) {
                context.openStationsListScreen()
                accessibility(view as Toolbar)
            }
        }
    }

    private fun tabStations(context: Activity) {
        val view  = context.findViewById<View>(R.id.toolbar)
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.stations_list_button)
        btnFav.setOnClickListener {
            if (context is MainActivity) {
                context.openMapScreen()
                accessibility(view as Toolbar)
            }
        }
    }

    /**
     * Follows the same pattern as tabLines with the targets swapped: this case calls openLines,
     * while tabLines calls openPlanols.
     */
    private fun tabPlanols(context: Activity) {
        val view  = context.findViewById<View>(R.id.toolbar)
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.planols_see_lines)
        btnFav.setOnClickListener {
            if (context is MainActivity) {
                context.openLines()
                accessibility(view as Toolbar)
            }
        }
    }

    private fun tabLines(context: Activity) {
        val view  = context.findViewById<View>(R.id.toolbar)
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.lines_see_planols)
        btnFav.setOnClickListener {
            if (context is MainActivity) {
                context.openPlanols()
                accessibility(view as Toolbar)
            }
        }
    }

    private fun tabWarnings(context: Activity) {
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.visibility = View.VISIBLE
        btnFav.text = context.getString(R.string.warning_settings_button)
        btnFav.setOnClickListener {
            if (context is MainActivity) {
                context.openConfigNotifications()
            }
        }
    }

    /**
     * Sends a focus event to the toolbar title and makes it focusable and focused. This runs 20 ms
     * later on the main thread, after the calling listener has returned.
     */
    private fun accessibility(view: Toolbar) {
        val text = view.findViewById<TextView>(R.id.toolbar_title)
        val handler = Runnable {
            text.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
            // The view is made focusable before requestFocus, because Android ignores a focus
            // request on a view that cannot take focus.
            text.isFocusable = true
            text.isFocusableInTouchMode = true
            text.requestFocus()
        }
        text.postDelayed(handler, 20)
    }

    /**
     * Changes only the label and leaves the visibility and listener from the last setToolbar call
     * untouched.
     */
    fun setFavoriteButton(context: Activity, text: String) {
        val btnFav: MaterialButton = context.findViewById(R.id.toolbar_config_button)
        btnFav.text = text
    }

    private fun backButtonLogical(context: Activity, hasBackButton: Boolean) {
        if (hasBackButton) {
            val toolbar = context.findViewById<Toolbar>(R.id.toolbar)
            toolbar.setNavigationIcon(R.drawable.ic_arrow_left_orange)
            // The listener acts only for GeneralActivity subclasses. In any other Activity the
            // arrow shows but does nothing when tapped.
            toolbar.setNavigationOnClickListener {
                if (context is GeneralActivity) {
                    context.onBackPressed()
                }
            }
        }
    }

    /**
     * With true, the toolbar is set to GONE so it takes no layout space. With false, it is shown
     * again and the title and button are left as they were.
     */
    fun hideToolbar(context: Activity, hideToolbar: Boolean) {
        val toolbar = context.findViewById<Toolbar>(R.id.toolbar)
        toolbar.visibility = if (hideToolbar) View.GONE else View.VISIBLE
    }
}
