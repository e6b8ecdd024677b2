/*
 * Shows the details of one journey picked from a timetable. It reads a Horari and a position from
 * the launching intent, fills a summary card with origin, destination, times and duration, and
 * lists stations through a RecyclerView adapter. onCreate must call setJourneyValues before
 * setInfoCardData and the presenter load, because both index schedule.resultList with
 * journeyPosition and cast that entry to ItemDto. The presenter answers through
 * getDataWithItemHorari, which hides the progress bar, shows the list and swaps in the adapter's
 * data. shareJourneyDetail reuses the same entry for a tracking event and a share message.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.journeydetail

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.Horari
import cat.gencat.mobi.rodalies.domain.model.Station
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.analytics.TrackerProvider
import cat.gencat.mobi.rodalies.presentation.analytics.itinerary.ItineraryTracker
import cat.gencat.mobi.rodalies.presentation.components.CuCardInfo
import cat.gencat.mobi.rodalies.presentation.components.InfoIconEnum
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.utils.ShareUtils
import cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.GeneralActivity
import cat.gencat.mobi.rodalies.presentation.view.adapter.journeydetail.JourneyDetailAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.StationMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.presenter.impl.StationPresenter
import cat.gencat.mobi.rodalies.utils.ApplicationUtils
import cat.gencat.mobi.rodalies.utils.MouteUtils
import cat.gencat.mobi.rodalies.utils.TabEnum
import cat.gencat.rodalies.domain.model.timetables.result.ItemDto

class JourneyDetailActivity : GeneralActivity(), StationMvp.View {

    override fun getScreenName(): ScreenNames = ScreenNames.ITINERARY_PLANIFIED_DETAIL

    companion object {
        //Constants
        private const val MIN = "m"
        private const val HOUR = "h"
    }

    //Variables
    private var journey_detail_container_info_panel: LinearLayout? = null
    private var journey_detail_list: RecyclerView? = null
    private var journey_detail_origin: TextView? = null
    private var journey_detail_destination: TextView? = null
    private var journey_detail_departure_time: TextView? = null
    private var journey_detail_arrival_time: TextView? = null
    private var journey_detail_duration: TextView? = null
    private var journey_detail_info_card: ConstraintLayout? = null
    private var journey_progress_bar: ProgressBar? = null
    private var journey_detail_moute: CuCardInfo? = null
    private var card_info: CardView? = null

    /**
     * Assigned in onCreate; reading any of these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: StationPresenter
    private lateinit var adapter: JourneyDetailAdapter
    private lateinit var schedule: Horari
    /**
     * Index into schedule.resultList; it stays 0 when the intent lacks the position extra.
     */
    private var journeyPosition: Int = 0

    private lateinit var scheduleTracker: ItineraryTracker

    //END Variables

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Initialization
        setContentView(R.layout.activity_journey_detail)
        journey_detail_list = findViewById(R.id.journey_detail_list)
        journey_detail_container_info_panel = findViewById(R.id.journey_detail_container_info_panel)
        journey_detail_moute = findViewById(R.id.journey_detail_moute)
        // Looked up inside the moute card rather than the activity root, so it is null when that
        // card is absent.
        card_info = journey_detail_moute?.findViewById(R.id.card_info)
        journey_detail_origin = findViewById(R.id.journey_detail_origin)
        journey_detail_destination = findViewById(R.id.journey_detail_destination)
        journey_detail_departure_time = findViewById(R.id.journey_detail_departure_time)
        journey_detail_arrival_time = findViewById(R.id.journey_detail_arrival_time)
        journey_detail_duration = findViewById(R.id.journey_detail_duration)
        journey_detail_info_card = findViewById(R.id.journey_detail_info_card)
        journey_progress_bar = findViewById(R.id.journey_progress_bar)

        // The activity is passed for both constructor arguments, and it implements
        // StationMvp.View.
        presenter = StationPresenter(this, this)
        adapter = JourneyDetailAdapter()
        // The adapter is attached empty; rows appear only once getDataWithItemHorari supplies
        // stations.
        journey_detail_list?.adapter = adapter

        // setJourneyValues runs first because the next steps and the data load read schedule and
        // journeyPosition.
        setJourneyValues()
        setToolbar()
        setInfoCardData()
        setMouteInfo()

        // Joins the title and description without a separator to form the panel's accessibility
        // text.
        journey_detail_container_info_panel?.contentDescription = "${resources.getString(
                            R.string.schedules_scheduled_times_title)}${
        resources.getString(R.string.journey_detail_info_description)}"

        // Load data
        presenter.loadData(
                schedule.resultList[journeyPosition] as ItemDto,
                schedule.origin.codi,
                schedule.destination.codi
        )
        // The tracker is created last, so shareJourneyDetail can only work after onCreate has
        // finished.
        scheduleTracker = TrackerProvider(this).provideItineraryTracker()
    }

    private fun setMouteInfo() {
        journey_detail_moute?.setData(
                getString(R.string.journey_detail_moute_title),
                        "${resources.getString(R.string.journey_detail_moute_description)}",
                        InfoIconEnum.MOUTE)
        // A tap opens the moute_url string through MouteUtils.
        card_info?.setOnClickListener(){
            MouteUtils.goToMoute(this, getString(R.string.moute_url))
        }
        // The non-null assertion requires card_info to exist, or onCreate fails; TalkBack then
        // announces the open-browser action for this card.
        TalkbackUtils.changeTalkbackMessageOnClickAction(card_info!!, resources.getString(R.string.a11y_openBrowser))
    }

    private fun setInfoCardData() {
        // The cast throws if the entry is not an ItemDto, and indexing throws if journeyPosition
        // is outside the list.
        val itemHorari = schedule.resultList[journeyPosition] as ItemDto

        journey_detail_origin?.text = schedule.origin.name
        journey_detail_destination?.text = schedule.destination.name
        journey_detail_departure_time?.text = getString(
                R.string.journey_detail_departure_time,
                DateUtilsRodalies.getInstance().getDateShort(itemHorari.departsAtOrigin)
        )
        journey_detail_arrival_time?.text = getString(
                R.string.journey_detail_arrival_time,
                DateUtilsRodalies.getInstance().getDateShort(itemHorari.arrivesAtDestination)
        )
        journey_detail_duration?.text = getString(
                R.string.journey_detail_duration,
                DateUtilsRodalies.getInstance().getTimeFormattedHoursMins(itemHorari.duration, true)
        )
        // Spell out the hour/minute abbreviations for TalkBack
        journey_detail_duration?.contentDescription = getString(
            R.string.journey_detail_duration,
            DateUtilsRodalies.getInstance().getTimeFormattedHoursMins(itemHorari.duration, true)
        ).replace(MIN, getString(R.string.minutes), false)
            .replace(HOUR, getString(R.string.hours), false)

        // Built from texts set just above, so it must stay after them; it uses the duration's
        // spoken form, not its visible text.
        journey_detail_info_card?.contentDescription = "${
        schedule.origin.name} ${
        journey_detail_departure_time?.text} ${
        schedule.destination.name} ${
        journey_detail_arrival_time?.text} ${
        journey_detail_duration?.contentDescription}"
    }

    private fun setJourneyValues() {
        // A missing extra yields null, and the cast to non-null Horari then throws.
        schedule = intent.getSerializableExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARI") as Horari
        journeyPosition =
                intent.getIntExtra("cat.gencat.mobi.rodaliesapp.view.fragment.SchedulesFragment.EXTRA_HORARIS_POSITION", 0)
    }

    private fun setToolbar() {
        // Hides the default action bar so that ApplicationUtils can install the JOURNEY_DETAIL
        // toolbar with this screen's title.
        supportActionBar?.hide()

        val appUtils = ApplicationUtils()
        appUtils.setToolbar(this,
                resources.getString(R.string.journey_detail_title),
                TabEnum.JOURNEY_DETAIL,
                true)
    }

    /**
     * Logs the share event with origin and destination names, then shares a message built from the
     * same times and duration as the summary card.
     */
    fun shareJourneyDetail() {
        val itemHorari = schedule.resultList[journeyPosition] as ItemDto
        val activity = this
        scheduleTracker.shareItineraryEvent(
                activity,
                schedule.origin.name,
                schedule.destination.name
        )
        ShareUtils.getInstance().shareData(
                this,
                resources.getString(
                        R.string.journey_detail_share_message,
                        schedule.origin.name,
                        DateUtilsRodalies.getInstance()
                                .getDateShort(itemHorari.departsAtOrigin),
                        schedule.destination.name,
                        DateUtilsRodalies.getInstance()
                                .getDateShort(itemHorari.arrivesAtDestination),
                        DateUtilsRodalies.getInstance()
                                .getTimeFormattedHoursMins(itemHorari.duration, true)
                )
        )
    }

    /**
     * Presenter callback: it hides the progress bar, shows the list, and replaces the adapter's
     * station list with a full refresh.
     */
    override fun getDataWithItemHorari(stations: List<JourneyDetailStation>, itemHorari: ItemDto) {
        journey_progress_bar?.visibility = View.GONE
        journey_detail_list?.visibility = View.VISIBLE

        adapter.schedulesJourneyDetails = stations
        adapter.notifyDataSetChanged()
    }

    /**
     * Supplies this activity as the Context the presenter asks for.
     */
    override fun getContextView(): Context {
        return this
    }

    /**
     * Station lists delivered through this callback are ignored; only getDataWithItemHorari
     * updates the screen.
     */
    override fun getData(stations: List<Station>) {}

}
