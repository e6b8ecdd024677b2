/*
 * Shows the real-time detail of one train: origin and destination names and times, trip duration,
 * accessibility, and a detail fragment below them. onCreate binds the views, injects the
 * presenter, reads the train id and optional departure from the intent, and asks the presenter to
 * load; a progress bar stays visible meanwhile. Results come back through the View callbacks.
 * getData fills the header and hides the progress bar, while showError,
 * showErrorNoInternetConnection and showEmptyView hide content and progress and show one message
 * in errorTv. onDestroy detaches the view from the presenter.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.di.train.TrainModule
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainDeparturesRealTime
import cat.gencat.mobi.rodalies.domain.model.realtime.TrainInfoRealTime
import cat.gencat.mobi.rodalies.presentation.utils.DateUtilsRodalies
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.TrainInfoRealTimeMvp
import cat.gencat.mobi.rodalies.presentation.view.fragment.TrainInfoDetailFragment
import cat.gencat.mobi.rodalies.utils.ApplicationUtils
import cat.gencat.mobi.rodalies.utils.TabEnum

import javax.inject.Inject

/**
 * Each outcome leaves exactly one of layoutWithInfo or errorTv visible and the progress bar gone.
 */
class TrainInfoActivity : GeneralActivity(), TrainInfoRealTimeMvp.View {

    /**
     * Filled by initializeDependencies. Reading it before that throws because it is lateinit.
     */
    @Inject
    lateinit var presenter: TrainInfoRealTimeMvp.Presenter
    var applicationUtils = ApplicationUtils()
    /**
     * These header views are bound in onCreate and filled only by getData. They are nullable, so
     * every write goes through a safe call.
     */
    private var activityTrainInfoOriginTv: TextView? = null
    private var activityTrainInfoDestinationTv: TextView? = null
    private var activityTrainInfoOriginTimeTv: TextView? = null
    private var activityTrainInfoDestinationTimeTv: TextView? = null
    private var activityTrainInfoDurationTv: TextView? = null
    private var activityTrainInfoAccessibleL: LinearLayout? = null
    /**
     * These three views are the screen's states: loading, content and message. The callbacks below
     * toggle them.
     */
    var progressBar: ProgressBar? = null
    var layoutWithInfo: RelativeLayout? = null
    var errorTv: TextView? = null
    var menu: Menu? = null
    /**
     * Holds the last data passed to getData.
     */
    var trainInfo: TrainInfoRealTime? = null
    var trainId: String? = null
    var departure: TrainDeparturesRealTime? = null

    /**
     * Dependencies are injected before the presenter is used on the load line. Moving the load
     * above initializeDependencies would hit the uninitialized presenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_train_info)
        activityTrainInfoOriginTv = findViewById(R.id.activityTrainInfoOriginTv)
        activityTrainInfoDestinationTv = findViewById(R.id.activityTrainInfoDestinationTv)
        activityTrainInfoOriginTimeTv = findViewById(R.id.activityTrainInfoOriginTimeTv)
        activityTrainInfoDestinationTimeTv = findViewById(R.id.activityTrainInfoDestinationTimeTv)
        activityTrainInfoDurationTv = findViewById(R.id.activityTrainInfoDurationTv)
        activityTrainInfoAccessibleL = findViewById(R.id.activityTrainInfoAccessibleL)
        initializeDependencies()
        trainId = intent.getStringExtra(TRAIN_EXTRA)
        // The safe cast yields null when the extra is missing or has another type, so departure
        // may be null when passed on.
        departure = intent.getSerializableExtra(TRAIN_DEPARTURE_EXTRA) as? TrainDeparturesRealTime
        progressBar = findViewById(R.id.activity_traininfo_pb)
        layoutWithInfo = findViewById(R.id.dialog_lines_title)
        errorTv = findViewById(R.id.activity_traininfo_error_tv)
        progressBar?.visibility = View.VISIBLE
        // A missing train id is sent as a single space rather than null, because the call needs a
        // non-null String.
        presenter.loadTrainInfo(trainId ?: " ", departure)
        applicationUtils.setToolbar(
            this,
            getString(R.string.schedules_detail_title),
            TabEnum.NONE,
            true
        )
        // Runs right after setToolbar, so the action bar stays hidden on this screen.
        supportActionBar?.hide()
    }

    private fun initializeDependencies() {
        // Builds a subcomponent with a TrainModule bound to this activity and injects this
        // activity's fields, including presenter.
        applicationComponent.plus(TrainModule(this)).inject(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter leaves the event bus, so a later train answer no longer reaches this
        // screen.
        presenter.dettachView()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item acts like the back button and consumes the event.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Switches the screen from loading to content, then fills every header view from
     * trainInfo.train.
     */
    override fun getData(trainInfo: TrainInfoRealTime) {
        layoutWithInfo?.visibility = View.VISIBLE
        progressBar?.visibility = View.GONE
        this.trainInfo = trainInfo
        // Uses replace, so each call swaps out any detail fragment already in
        // activity_traininfo_frame.
        supportFragmentManager.beginTransaction().replace(
            R.id.activity_traininfo_frame,
            TrainInfoDetailFragment.newInstance(trainInfo)
        ).commit()
        // A null station name becomes an empty string, so the TextView never shows null.
        val originName =
            if (trainInfo.train.originStationName == null) "" else trainInfo.train.originStationName
        val destinationName = if (trainInfo.train.destinationStationName == null) {
            ""
        } else {
            trainInfo.train.destinationStationName
        }
        activityTrainInfoOriginTv?.text = originName
        activityTrainInfoDestinationTv?.text = destinationName
        activityTrainInfoOriginTimeTv?.text = getString(
            R.string.search_detail_servei_sortida_hour,
            DateUtilsRodalies.getInstance()
                .parseDateHourRealTime(trainInfo.train.originDateHour)
        )
        activityTrainInfoDestinationTimeTv?.text = getString(
            R.string.to, DateUtilsRodalies.getInstance().parseDateHourRealTime(trainInfo
                .train.destinationDateHour)
        )
        // The accessibility row is shown only when the train is flagged accessible and is removed
        // from layout otherwise.
        if (trainInfo.train.trainAccessible) {
            activityTrainInfoAccessibleL?.visibility = View.VISIBLE
        } else {
            activityTrainInfoAccessibleL?.visibility = View.GONE
        }
        // The destination time is passed first and the origin time second, both already formatted
        // by parseDateHourRealTime.
        val durationWait: String =
            DateUtilsRodalies.getInstance().getDurationBetweenTwoHours(
                DateUtilsRodalies.getInstance()
                    .parseDateHourRealTime(trainInfo.train.destinationDateHour),
                DateUtilsRodalies.getInstance().parseDateHourRealTime(trainInfo.train.originDateHour)
            )
        activityTrainInfoDurationTv?.text =
            getString(R.string.search_detail_servei_durada_title, durationWait)
        val durationTvDescription: TextView? = activityTrainInfoDurationTv
        if (durationTvDescription != null) {
            // Spell out the "m"/"h" unit abbreviations for accessibility services
            val durationTv = getString(R.string.search_detail_servei_durada_title, durationWait)
            // If durationWait were 1h 20m, that part would read 1, the hours string, 20, then the
            // minutes string. Minutes are replaced before hours.
            durationTvDescription.setContentDescription(
                durationTv.replace(
                    MIN,
                    getString(R.string.minutes)
                ).replace(HOUR, getString(R.string.hours))
            )
        }
    }

    override fun showError() {
        // Posted to the UI thread so it can be called from a background thread. The other two
        // message callbacks update views directly.
        runOnUiThread {
            layoutWithInfo?.visibility = View.GONE
            progressBar?.visibility = View.GONE
            errorTv?.visibility = View.VISIBLE
            errorTv?.text = getString(R.string.server_connection_error)
        }
    }

    override fun showErrorNoInternetConnection() {
        layoutWithInfo?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        errorTv?.visibility = View.VISIBLE
        errorTv?.text = getString(R.string.error_internet_connection)
    }

    /**
     * Hands the activity itself out as the Context.
     */
    override fun getContextView(): Context {
        return this
    }

    override fun showEmptyView() {
        layoutWithInfo?.visibility = View.GONE
        progressBar?.visibility = View.GONE
        errorTv?.visibility = View.VISIBLE
        errorTv?.text = getString(R.string.search_schedule_empty_title)
    }

    companion object {
        /**
         * These are the unit abbreviations searched for in the duration text when building its
         * content description.
         */
        private const val HOUR = "h"
        private const val MIN = "m"
        /**
         * These are the intent extra keys. Callers put the train id under TRAIN_EXTRA and a
         * serializable TrainDeparturesRealTime under TRAIN_DEPARTURE_EXTRA.
         */
        const val TRAIN_EXTRA = "cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity.getTRAIN_EXTRA"
        const val TRAIN_DEPARTURE_EXTRA =
            "cat.gencat.mobi.rodalies.presentation.view.activity.TrainInfoActivity.getTRAIN_DEPARTURE_EXTRA"
    }
}
