/*
 * Loads the per-line notification settings on a background executor, adds lines missing from the
 * stored settings, and hands the result to the view on the main thread through the default
 * EventBus. The presenter registers with the bus when constructed, so detachView must be called to
 * unregister it. It also builds the intent for the system notification settings screen and reports
 * whether notifications are enabled.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl

import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings

import androidx.core.app.NotificationManagerCompat

import cat.gencat.mobi.rodalies.domain.controller.FrontControllerRodalies
import cat.gencat.mobi.rodalies.domain.model.Line
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils
import cat.gencat.mobi.rodalies.presentation.utils.LinesUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.ConfigNotificationsMvp
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.events.GetLinesNotificationsEvent
import cat.gencat.mobi.rodalies.presentation.view.general.BasePresenter

import java.util.Locale

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ConfigNotificationsPresenter(private val context: Context, private var view: ConfigNotificationsMvp.View?) : BasePresenter(), ConfigNotificationsMvp.Presenter {
    private val eventBus: EventBus

    init {
        eventBus = EventBus.getDefault()
        eventBus.register(this)
    }

    override fun loadNotificationsLines() {
        // If executor is null the block is skipped and no event is posted.
        executor?.execute {
            var linesNotifications = FrontControllerRodalies.getInstance().configurationBO.getNotifications(context)
            val allLines = FrontControllerRodalies.getInstance().linesBO.getAllLinesArrayApplication(context)
            if (linesNotifications == null) {
                // With nothing stored, every line becomes a default configuration, so the merge
                // below only fills journey descriptions.
                linesNotifications = LinesUtils.getInstance().convertLinesToLineConfiguration(context, allLines)
            }
            // Mutates the list in place, so it must run before the boolean array is built, or new
            // lines get no entry.
            addNewLinesToLinesConfiguration(allLines, linesNotifications)
            val array = ConfigurationUtils.getInstance().addBooleansToArrays(linesNotifications)
            // The third value is true when no lines were loaded; the handler passes it to the view
            // as isUpdatedData.
            EventBus.getDefault().post(GetLinesNotificationsEvent(linesNotifications, array, allLines.isNullOrEmpty()))
        }
    }

    /**
     * MAIN mode delivers on the UI thread although the event is posted from the executor.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLinesNotificationsLoaded(linesNotificationsEvent: GetLinesNotificationsEvent) {
        if (isViewAttached) {
            view?.getData(linesNotificationsEvent.linesConfiguration.toMutableList(), linesNotificationsEvent.linesConfigurationInitial, linesNotificationsEvent.isUpdatedData)
        }
    }

    /**
     * A null line list does nothing; linesConfiguration must be non-null whenever a line is
     * missing, because of the !!.
     */
    private fun addNewLinesToLinesConfiguration(lines: List<Line>?, linesConfiguration: MutableList<LineConfiguration>?) {
        if (lines != null) {
            for (line in lines) {
                if (!LinesUtils.getInstance().containsId(line.id, linesConfiguration)) {
                    val lineConf = LinesUtils.getInstance().convertLineToLineConfiguration(context, line)
                    linesConfiguration!!.add(lineConf)
                } else {
                    addJourneyDescription(line, linesConfiguration)
                }
            }
        }
    }

    private fun addJourneyDescription(line: Line, linesConfiguration: List<LineConfiguration>?) {
        if (linesConfiguration != null) {
            for (lineConfiguration in linesConfiguration) {
                // Ids match ignoring case, so stored "r2" matches line "R2"; a null stored id
                // never matches, and only a null or blank description is replaced.
                if (lineConfiguration.id?.uppercase(Locale.ROOT).contentEquals(line.id.uppercase(Locale.ROOT))) {
                    if (lineConfiguration.journeyDescription.isNullOrBlank()) {
                        lineConfiguration.journeyDescription = line.journeyDescription
                    }
                }
            }
        }
    }

    override fun getOpenPushesSettingsIntent(packageName: String, appUID: Int): Intent {
        val intent = Intent()
        intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
        // From Android O the settings screen takes the package from EXTRA_APP_PACKAGE alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) run {
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
        } else {
            // Older versions read the package and uid from these extras
            intent.putExtra("app_package", packageName)
            intent.putExtra("app_uid", appUID)
        }
        return intent
    }

    override fun isPushEnabledInMobileConfig(context: Context): Boolean {
        return NotificationManagerCompat.from(context).areNotificationsEnabled()
    }

    /**
     * After this, bus deliveries stop and isViewAttached turns false, so results still in flight
     * are dropped.
     */
    override fun detachView() {
        eventBus.unregister(this)
        view = null
    }

    private val isViewAttached: Boolean
        get() = view != null
}
