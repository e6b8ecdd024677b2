/*
 * Shows rail service warnings in three groups: general notifications, warnings for favourite lines
 * and warnings for other lines, plus a card that opens the Twitter page. setViewsListeners shows
 * the progress bar and asks the presenter to load data. The presenter then answers through the
 * WarningMvp.View callbacks, which rebuild the adapters and switch between the progress bar, the
 * lines container and the general error container. Each line group keeps a short preview list and
 * a full list, and its "more" button swaps the adapter between the two. Share clicks from the list
 * holders are turned into text and passed to ShareUtils.
 */
package cat.gencat.mobi.rodalies.presentation.view.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.di.warnings.WarningsModule
import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItem
import cat.gencat.mobi.rodalies.domain.model.IncidenciaItemGeneric
import cat.gencat.mobi.rodalies.domain.model.NotificationRodalies
import cat.gencat.mobi.rodalies.domain.model.error.ErrorTypeEnum
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenTracker
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.warning.WarningTracker
import cat.gencat.mobi.rodalies.presentation.components.CuButtonIconRight
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfo
import cat.gencat.mobi.rodalies.presentation.components.EmptyView
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.ShareUtils
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.ConfigNotificationsActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.warnings.GeneralWarningAdapter
import cat.gencat.mobi.rodalies.presentation.view.adapter.warnings.GeneralWarningHolder
import cat.gencat.mobi.rodalies.presentation.view.adapter.warnings.WarningHolder
import cat.gencat.mobi.rodalies.presentation.view.adapter.warnings.WarningsAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.WarningMvp
import com.google.android.material.button.MaterialButton
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject

/**
 * Acts as the presenter's view and as the share-click listener for both holder types; the refresh
 * listener's onRefresh does nothing.
 */
class WarningsFragment : GeneralFragment(),
    WarningMvp.View,
    SwipeRefreshLayout.OnRefreshListener,
    WarningHolder.OnShareWarningClick,
    GeneralWarningHolder.OnShareGeneralWarningClick {


    /**
     * All views below are lateinit and are assigned only in attachViewsById, so every method that
     * touches them needs that call to have run first.
     */
    private lateinit var warningFavoritesMoreButton: CuButtonIconRight
    private lateinit var warningOtherMoreButton: CuButtonIconRight
    private lateinit var warningTwitterButton: CuCardInfo
    private lateinit var generalWarningsRecyclerView: RecyclerView
    private lateinit var warningsFavoriteRecyclerView: RecyclerView
    private lateinit var warningsOtherRecyclerView: RecyclerView
    private lateinit var emptyViewFavoriteWarnings: EmptyView
    private lateinit var emptyViewOtherWarnings: EmptyView
    private lateinit var warningsGeneralLinesError: EmptyView
    private lateinit var warningFavoritesTitle: TextView
    private lateinit var warningOtherTitle: TextView
    private lateinit var warningsLinesContainer: LinearLayout
    private lateinit var warningsGeneralLinesErrorContainer: LinearLayout
    private lateinit var progressBar: ProgressBar

    /**
     * Preview and full lists for each line group, reused across loads and cleared at the start of
     * each delivery; the adapters hold these same list objects, not copies.
     */
    private val reducedFavoritesNotificationsList = mutableListOf<IncidenciaItemGeneric>()
    private val allFavoritesNotificationsList = mutableListOf<IncidenciaItemGeneric>()
    private val reducedOtherNotificationsList = mutableListOf<IncidenciaItemGeneric>()
    private val allOtherNotificationsList = mutableListOf<IncidenciaItemGeneric>()

    /**
     * Filled by initializeDependencies through the subcomponent built with WarningsModule(this).
     */
    @Inject
    lateinit var presenter: WarningMvp.Presenter

    private lateinit var adapterFavoriteLinesWarnings: WarningsAdapter
    private lateinit var adapterOtherLinesWarnings: WarningsAdapter

    private lateinit var generalWarningsAdapter: GeneralWarningAdapter

    private lateinit var screenTracker: ScreenTracker
    private lateinit var mWarningTracker: WarningTracker

    /**
     * The screen tracker is built from the application context and the warning tracker from the
     * activity; both must exist before onCreate records the screen and before a line warning is
     * shared.
     */
    private fun inject() {
        screenTracker = TrackerProvider(requireContext().applicationContext).provideScreenTracker()
        mWarningTracker = TrackerProvider(requireActivity()).provideWarningTracker()
    }


    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_warnings
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must come before setCurrentScreen, because screenTracker is lateinit and is only
        // assigned inside inject.
        inject()
        screenTracker.setCurrentScreen(requireActivity(), ScreenNames.WARNING_LIST)
    }

    override fun initializeDependencies() {
        super.initializeDependencies()
        // Adds a subcomponent holding this fragment to the application component and injects it,
        // which is what assigns presenter.
        getApplicationComponent().plus(WarningsModule(this)).inject(this)
    }

    /**
     * Sets the initial collapsed "see more" labels, the expand/collapse toggles and the Twitter
     * card's click and TalkBack handling.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val favoritesMoreButtonTextWarning = resources.getString(R.string.warning_see_more_favorites)
        warningFavoritesMoreButton.setData(favoritesMoreButtonTextWarning, R.drawable.ic_arrow_down)
        val otherMoreButtonTextWarning = resources.getString(R.string.warning_see_more)
        warningOtherMoreButton.setData(otherMoreButtonTextWarning, R.drawable.ic_arrow_down)

        warningFavoritesMoreButton.findViewById<MaterialButton>(R.id.button_with_arrow)
            .setOnClickListener {
                // The collapsed state is recognised by a count equal to the size of the preview
                // list built in onFavoritesReceived. Any other count is treated as
                // expanded, so the next click collapses back to the preview.
                if (adapterFavoriteLinesWarnings.itemCount == reducedFavoritesNotificationsList.size) {
                    // Example: 7 favourites with none null give a preview of 5, so itemCount 5
                    // matches and the adapter switches to all 7; the next click sees 7, not 5, and
                    // collapses again.
                    adapterFavoriteLinesWarnings.warnings = allFavoritesNotificationsList
                    adapterFavoriteLinesWarnings.notifyDataSetChanged()
                    val favoritesMoreButtonTextWarningShow = resources.getString(R.string.warning_see_less_favorites)
                    warningFavoritesMoreButton.setData(
                        favoritesMoreButtonTextWarningShow,
                        R.drawable.ic_arrow_up
                    )
                } else {
                    adapterFavoriteLinesWarnings.warnings = reducedFavoritesNotificationsList
                    adapterFavoriteLinesWarnings.notifyDataSetChanged()
                    val favoritesMoreButtonTextWarningOmit = resources.getString(R.string.warning_see_more_favorites)
                    warningFavoritesMoreButton.setData(
                        favoritesMoreButtonTextWarningOmit,
                        R.drawable.ic_arrow_down
                    )
                }
            }

        warningOtherMoreButton.findViewById<MaterialButton>(R.id.button_with_arrow).setOnClickListener {
            // Same toggle as for favourites, compared against the preview list built in
            // onOtherNotificationsReceived.
            if (adapterOtherLinesWarnings.itemCount == reducedOtherNotificationsList.size) {
                // Shows the full list and flips the label and arrow to the "see less" state.
                adapterOtherLinesWarnings.warnings = allOtherNotificationsList
                adapterOtherLinesWarnings.notifyDataSetChanged()
                val otherMoreButtonTextWarningShow = resources.getString(R.string.warning_see_less)
                warningOtherMoreButton.setData(otherMoreButtonTextWarningShow, R.drawable.ic_arrow_up)
            } else {
                adapterOtherLinesWarnings.warnings = reducedOtherNotificationsList
                adapterOtherLinesWarnings.notifyDataSetChanged()
                val otherMoreButtonTextWarningOmit = resources.getString(R.string.warning_see_more)
                warningOtherMoreButton.setData(otherMoreButtonTextWarningOmit, R.drawable.ic_arrow_down)
            }
        }
        // Fills the Twitter info card with its title, body and Twitter icon.
        val twitterTitle = resources.getString(R.string.warning_twitter_title)
        val twitterBody = resources.getString(R.string.warning_twitter_body)
        warningTwitterButton.setData(twitterTitle, twitterBody, InfoIconEnum.TWITTER)
        val twitterLinkedCardView = warningTwitterButton.findViewById<CardView>(R.id.card_info)
        val twitterLinkedTalkbackInstructions =
            resources.getString(R.string.warning_talkback_action_twitter)
        // Replaces the TalkBack announcement for the card's click action with the Twitter
        // instruction; the card view is forced non-null with !!.
        TalkbackUtils.changeTalkbackMessageOnClickAction(
            twitterLinkedCardView!!,
            twitterLinkedTalkbackInstructions
        )
        twitterLinkedCardView.setOnClickListener { openTwitter() }
    }

    /**
     * Replaces the whole lines area with the error container. Only the no-internet and
     * server-error codes set a description; any other code only logs and leaves the container
     * visible with whatever text it already had.
     */
    override fun showError(errorType: ErrorTypeEnum) {
        progressBar.visibility = View.GONE
        warningsLinesContainer.visibility = View.GONE
        warningsGeneralLinesErrorContainer.visibility = View.VISIBLE
        when (errorType) {
            ErrorTypeEnum.CODE_NO_INTERNET -> {
                val descriptionNoConnection = resources.getString(R.string.error_internet_connection)
                warningsGeneralLinesError.setDataOnlyDescription(descriptionNoConnection)
            }
            ErrorTypeEnum.CODE_SERVER_ERROR -> {
                val descriptionServerError = resources.getString(R.string.error_server)
                warningsGeneralLinesError.setDataOnlyDescription(descriptionServerError)
            }
            else -> Log.i("WarningsFragment", "No error, displaying warnings")
        }
    }

    /**
     * Creates a new adapter and layout manager on every delivery and hands over the list sorted
     * newest first. It does not touch the progress bar or container visibility.
     */
    override fun onGeneralNotificationReceived(generalNotifications: List<NotificationRodalies>) {
        generalWarningsAdapter = GeneralWarningAdapter(this@WarningsFragment)
        val llm = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        generalWarningsRecyclerView.layoutManager = llm
        generalWarningsRecyclerView.adapter = generalWarningsAdapter
        generalWarningsAdapter.generalWarnings = sortGeneralNotifications(generalNotifications)
    }

    /**
     * Rebuilds the favourite section from scratch. The full list keeps every item whose
     * incidenciaItem is not null. The preview keeps those whose position in the unfiltered input
     * is below 5. Example: 7 items with a null at index 2 give a full list of 6 and a preview of 4
     * (indices 0, 1, 3, 4).
     */
    override fun onFavoritesReceived(favoriteNotifications: List<IncidenciaItemGeneric>) {
        adapterFavoriteLinesWarnings = WarningsAdapter(this@WarningsFragment)
        val llm = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        warningsFavoriteRecyclerView.layoutManager = llm
        warningsFavoriteRecyclerView.adapter = adapterFavoriteLinesWarnings
        warningsFavoriteRecyclerView.visibility = View.VISIBLE

        reducedFavoritesNotificationsList.clear()
        allFavoritesNotificationsList.clear()

        // Filtering happens before the preview is built, so the full list is never shorter than
        // the preview.
        allFavoritesNotificationsList.addAll(favoriteNotifications.filter { it.incidenciaItem != null })

        for ((index, itemGeneric) in favoriteNotifications.withIndex()) {
            if (itemGeneric.incidenciaItem != null && index < 5) {
                reducedFavoritesNotificationsList.add(itemGeneric)
            }
        }

        // Always starts collapsed on the preview, so the label is reset to "see more" to match the
        // toggle's size check.
        adapterFavoriteLinesWarnings.warnings = reducedFavoritesNotificationsList
        warningFavoritesMoreButton.setData(
            resources.getString(R.string.warning_see_more_favorites),
            R.drawable.ic_arrow_down
        )
        // The button shows only when the preview is shorter than the full list; with 3 valid items
        // both lists hold 3 and it stays hidden.
        displayMoreButton(
            isNotificationsListReduced(reducedFavoritesNotificationsList, allFavoritesNotificationsList),
            warningFavoritesMoreButton
        )
        // Hides the progress bar and shows the lines area, undoing showProgressDialog.
        progressBar.visibility = View.GONE
        warningsLinesContainer.visibility = View.VISIBLE
    }

    /**
     * Same scheme as the favourites, with a preview limit of positions below 3 in the unfiltered
     * input.
     */
    override fun onOtherNotificationsReceived(
        otherNotifications: List<IncidenciaItemGeneric>,
        isFavoritesNotConfigured: Boolean
    ) {
        adapterOtherLinesWarnings = WarningsAdapter(this@WarningsFragment)
        val llm = LinearLayoutManager(this.context, RecyclerView.VERTICAL, false)
        warningsOtherRecyclerView.layoutManager = llm
        warningsOtherRecyclerView.adapter = adapterOtherLinesWarnings
        warningsOtherRecyclerView.visibility = View.VISIBLE

        reducedOtherNotificationsList.clear()
        allOtherNotificationsList.clear()

        // Example: 5 valid items give a full list of 5 and a preview of 3, so the "see more"
        // button is shown.
        allOtherNotificationsList.addAll(otherNotifications.filter { it.incidenciaItem != null })

        for ((index, itemGeneric) in otherNotifications.withIndex()) {
            if (itemGeneric.incidenciaItem != null && index < 3) reducedOtherNotificationsList.add(itemGeneric)
        }

        adapterOtherLinesWarnings.warnings = reducedOtherNotificationsList
        warningOtherMoreButton.setData(
            resources.getString(R.string.warning_see_more),
            R.drawable.ic_arrow_down
        )
        displayMoreButton(
            isNotificationsListReduced(reducedOtherNotificationsList, allOtherNotificationsList),
            warningOtherMoreButton
        )
        progressBar.visibility = View.GONE
        warningsLinesContainer.visibility = View.VISIBLE
    }

    /**
     * Swaps the favourite list for its empty view and shows both section titles. It leaves the
     * favourite "more" button and the lines container as they are.
     */
    override fun onEmptyFavorite() {
        warningsFavoriteRecyclerView.visibility = View.GONE
        emptyViewFavoriteWarnings.visibility = View.VISIBLE
        val titleEmptyFavoriteWarning = resources.getString(R.string.warning_favorites_empty_title)
        val bodyEmptyFavoriteWarning = resources.getString(R.string.warning_favorite_empty_body)
        emptyViewFavoriteWarnings.setData(titleEmptyFavoriteWarning, bodyEmptyFavoriteWarning)
        progressBar.visibility = View.GONE
        warningFavoritesTitle.visibility = View.VISIBLE
        warningOtherTitle.visibility = View.VISIBLE
    }

    /**
     * Unlike onEmptyFavorite, this also hides its "more" button before showing the empty view for
     * other lines.
     */
    override fun onEmptyOther() {
        warningOtherMoreButton.visibility = View.GONE
        warningsOtherRecyclerView.visibility = View.GONE
        emptyViewOtherWarnings.visibility = View.VISIBLE
        val titleEmptyOtherWarning = resources.getString(R.string.warning_other_empty_title)
        val bodyEmptyOtherWarning = resources.getString(R.string.warning_other_empty_body)
        emptyViewOtherWarnings.setData(titleEmptyOtherWarning, bodyEmptyOtherWarning)
        progressBar.visibility = View.GONE
        warningFavoritesTitle.visibility = View.VISIBLE
        warningOtherTitle.visibility = View.VISIBLE
    }

    /**
     * Whole-screen empty state: it reuses the general error view, but with a title and a body
     * instead of a description only.
     */
    override fun noWarningsReceived() {
        progressBar.visibility = View.GONE
        warningsLinesContainer.visibility = View.GONE
        warningsGeneralLinesErrorContainer.visibility = View.VISIBLE
        val titleEmptyAllWarning =
            resources.getString(R.string.warning_all_empty_title)
        val bodyEmptyAllWarning =
            resources.getString(R.string.warning_all_empty_body)
        warningsGeneralLinesError.setData(titleEmptyAllWarning, bodyEmptyAllWarning)
    }

    /**
     * requireContext throws IllegalStateException if the fragment is not attached to a context.
     */
    override val contextView: Context
        get() = requireContext()

    /**
     * Shows the "no favourite line configured" texts in the same empty view used by
     * onEmptyFavorite; the section titles are left unchanged.
     */
    override fun noFavoriteLineConfigured() {
        warningsFavoriteRecyclerView.visibility = View.GONE
        progressBar.visibility = View.GONE
        emptyViewFavoriteWarnings.visibility = View.VISIBLE
        val titleNoLinesFavoriteConfigured =
            resources.getString(R.string.warning_favorite_no_configured_title)
        val bodyNoLinesFavoriteConfigured =
            resources.getString(R.string.warning_favorite_no_configured_body)
        emptyViewFavoriteWarnings.setData(titleNoLinesFavoriteConfigured, bodyNoLinesFavoriteConfigured)
    }

    override fun onRefresh() {
        //Not implemented
    }

    /**
     * True only when the preview holds strictly fewer items than the full list, e.g. 5 against 7,
     * but not 3 against 3.
     */
    private fun isNotificationsListReduced(
        reducedList: List<IncidenciaItemGeneric>,
        fullList: List<IncidenciaItemGeneric>
    ): Boolean {
        return reducedList.size < fullList.size
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no space in the layout.
     */
    private fun displayMoreButton(displayMoreButton: Boolean, moreButton: CuButtonIconRight) {
        if (displayMoreButton) moreButton.visibility = View.VISIBLE
        else moreButton.visibility = View.GONE
    }

    /**
     * Loading starts here: the progress state is shown first, and the presenter's callbacks later
     * replace it.
     */
    override fun setViewsListeners() {
        showProgressDialog()
        presenter.loadAlertData()
    }

    override fun showResultView() {
        //Not implemented
    }

    /**
     * Hides both the lines container and the error container; each success, empty or error
     * callback hides the bar again.
     */
    override fun showProgressDialog() {
        progressBar.visibility = View.VISIBLE
        warningsLinesContainer.visibility = View.GONE
        warningsGeneralLinesErrorContainer.visibility = View.GONE
    }

    override fun showErrorConnection() {
        //Not implemented
    }

    /***
     * Get the views from the XML layout.
     */
    override fun attachViewsById(view: View) {
        // Every lateinit view is assigned here, and each ID must exist in fragment_warnings or the
        // later use of that field fails.
        warningFavoritesMoreButton = view.findViewById(R.id.warning_favorites_more_button)
        warningOtherMoreButton = view.findViewById(R.id.warning_other_more_button)
        warningTwitterButton = view.findViewById(R.id.warning_twitter)

        generalWarningsRecyclerView = view.findViewById(R.id.general_warnings)
        warningsFavoriteRecyclerView = view.findViewById(R.id.warning_favorites_recyclerview)
        warningsOtherRecyclerView = view.findViewById(R.id.warning_other_recyclerview)
        emptyViewFavoriteWarnings = view.findViewById(R.id.warnings_favorites_empty)
        emptyViewOtherWarnings = view.findViewById(R.id.warnings_other_empty)
        warningsGeneralLinesError = view.findViewById(R.id.warnings_general_lines_error)
        warningFavoritesTitle = view.findViewById(R.id.warning_favorite_title)
        warningOtherTitle = view.findViewById(R.id.warning_other_title)
        warningsLinesContainer = view.findViewById(R.id.warnings_lines_container)
        warningsGeneralLinesErrorContainer = view.findViewById(R.id.warnings_general_lines_error_container)
        progressBar = view.findViewById(R.id.warnings_progressbar)
    }

    override fun decorateViews() {
        //Not implemented
    }

    override fun onDestroy() {
        // The view is detached from the presenter before the base class is destroyed.
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Share the incidence detail information
     *
     * @param warning      Incidence detail information
     */
    override fun onShareLineWarningClicked(warning: IncidenciaItem) {
        // The share text is built from the warning's date, its short hour with an "h" suffix, the
        // involved line IDs and the message in the configured language.
        var globalMessage: String?
        val configurationLanguage =
            FrontControllerRodalies.getInstance().configurationBO.getConfigurationLanguage(activity)
        // Texts are ordered ca, es, en: "ca" uses 0, "es" uses 1 and "en" uses 2. Any other
        // language falls back to index 0, so "en" needs at least three entries.
        when (configurationLanguage) {
            "ca" -> globalMessage = warning.texts[0].message
            "es" -> globalMessage = warning.texts[1].message
            "en" -> globalMessage = warning.texts[2].message
            else -> globalMessage = warning.texts[0].message
        }
        // getDateShort formats warning.hour, and "h" is appended to the result.
        val incidenceHour = DateUtilsRodalies.getInstance()
            .getDateShort(warning.hour) + "h"
        // Joins the line IDs with ", ": the first ID replaces the empty builder and later ones are
        // appended. For example, R1 and R2 give "R1, R2", and an empty list gives an empty string.
        var linesInvolved = StringBuilder()
        for (line in warning.listLinesId) {
            if (linesInvolved.toString().contentEquals("")) linesInvolved =
                StringBuilder(line) else linesInvolved.append(", ").append(line)
        }
        // The share_incidence format arguments are, in order: the date, the hour, the lines and
        // the message.
        val shareText = requireActivity().resources.getString(
            R.string.share_incidence,
            warning.data,
            incidenceHour,
            linesInvolved,
            globalMessage
        )
        ShareUtils.getInstance().shareData(requireActivity(), shareText)
        // Sends the chosen message to the warning tracker; the !! throws if that message is null.
        mWarningTracker.sendWarningEvent(requireActivity(), globalMessage!!)
    }

    /**
     * Share the general incidence information
     *
     */
    override fun onShareGeneralWarningClicked(warning: NotificationRodalies) {
        // Produces the date followed by ". ", then the title and the description, each on its own
        // line with a leading space.
        var message = warning.date + ". "
        message = message + System.lineSeparator() + " " + warning.title + " " + System.lineSeparator() +
            " " + warning.description
        ShareUtils.getInstance().shareData(requireActivity(), message)
    }

    private fun openTwitter() {
        // Opens the page in whatever app handles ACTION_VIEW; if no app resolves the intent,
        // startActivity throws ActivityNotFoundException.
        val browseIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/rodalies"))
        startActivity(browseIntent)
    }

    /**
     * Opens the configure notifications view.
     *
     */
    fun openNotificationSettings() {
        // Starts the notification settings screen through resultLauncher, so its result can
        // trigger a reload.
        val intent = Intent(requireContext(), ConfigNotificationsActivity::class.java)
        resultLauncher.launch(intent)
    }

    /**
     * Registered as a field initializer so that registerForActivityResult runs while the fragment
     * is being created, as the Activity Result API requires. On RESULT_OK it hides both empty
     * views and reloads the data without showing the progress bar; any other result is ignored.
     */
    private val resultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                emptyViewFavoriteWarnings.visibility = View.GONE
                emptyViewOtherWarnings.visibility = View.GONE
                presenter.loadAlertData()
            }
        }

    /**
     * Sorts newest first by parsing each date as day/month/year, " - ", hour:minute and a literal
     * "h". If any date fails to parse, the ParseException ends the sort and the list is returned
     * in its received order.
     */
    private fun sortGeneralNotifications(generalNotifications: List<NotificationRodalies>): List<NotificationRodalies> {
        return try {
            // A single formatter is created for each call and used only inside this sort.
            val sdf = SimpleDateFormat("dd/MM/yyyy - HH:mm'h'", Locale.getDefault())
            return generalNotifications.sortedByDescending {
                sdf.parse(it.date)
            }
        } catch (e: ParseException) {
            generalNotifications
        }
    }

    companion object {
        /**
         * Method returns a Fragment
         *
         */
        @JvmStatic
        fun newInstance(): WarningsFragment {
            // Returns a new fragment with no arguments; all of its data comes from the presenter
            // after its views exist.
            return WarningsFragment()
        }
    }


}
