/*
 * Shows and saves the per-line notification choices. onCreate injects presenterNotification, binds
 * the views and creates the presenter, which loads the lines. getData then hands the activity a
 * copy of them and the initial switch states. The adapter works on that same copy, so
 * saveConfiguration sends it as it stands and onBackPressed compares it with the initial states.
 * onResume shows a banner when pushes are off in the phone's settings.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cat.gencat.mobi.rodalies.R
import cat.gencat.mobi.rodalies.domain.model.LineConfiguration
import cat.gencat.mobi.rodalies.presentation.analytics.ScreenNames
import cat.gencat.mobi.rodalies.presentation.push.NotificationsModule
import cat.gencat.mobi.rodalies.presentation.push.NotificationsMvp
import cat.gencat.mobi.rodalies.presentation.utils.ConfigurationUtils
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.ConfigNotificationsMvp
import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.impl.ConfigNotificationsPresenter
import cat.gencat.mobi.rodalies.presentation.view.adapter.ConfigLinesAdapter
import cat.gencat.mobi.rodalies.presentation.view.fragment.DialogBackConfigurationFragment
import cat.gencat.mobi.rodalies.utils.ApplicationUtils
import cat.gencat.mobi.rodalies.utils.TabEnum

import com.google.android.material.button.MaterialButton

import javax.inject.Inject

/**
 * Notification settings: one switch per line of the stored lines, starting from the stored
 * configuration. Saving subscribes the push client to "GE" and the followed lines and stores the
 * configuration; leaving with unsaved changes asks first through DialogBackConfigurationFragment.
 * RESULT_OK tells the warnings tab to reload.
 */
class ConfigNotificationsActivity : GeneralActivity(), NotificationsMvp.View,
    ConfigNotificationsMvp.View, ConfigLinesAdapter.LinesListener {

    /**
     * Filled by initializeDependencies; saveConfiguration depends on it.
     */
    @Inject
    lateinit var presenterNotification: NotificationsMvp.Presenter
    private lateinit var presenter: ConfigNotificationsMvp.Presenter
    private val applicationUtils = ApplicationUtils()

    private lateinit var linesRecyclerView: RecyclerView
    private lateinit var pushDisabledLayout: LinearLayout
    private lateinit var errorText: TextView

    /**
     * The one list handed to the adapter and later saved and compared; replacing it without a new
     * adapter would leave the switches editing a list nobody reads.
     */
    private var linesConfiguration: MutableList<LineConfiguration> = mutableListOf()
    /**
     * Stays empty until getData runs; onBackPressed compares against it.
     */
    private var linesConfigurationInitial: List<Boolean?> = listOf()

    override fun getScreenName(): ScreenNames {
        return ScreenNames.WARNINGS_CONFIGURATION
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_config_notifications)
        // Injection has to come first, before any path can reach presenterNotification.
        initializeDependencies()
        applicationUtils.setToolbar(this, getString(R.string.config_notifications_title), TabEnum.NONE, true)

        linesRecyclerView = findViewById(R.id.config_notifications_lines_rv)
        pushDisabledLayout = findViewById(R.id.config_notifications_push_disabled)
        errorText = findViewById(R.id.config_notifications_error_tv)
        linesRecyclerView.layoutManager = LinearLayoutManager(this)

        findViewById<MaterialButton>(R.id.config_notifications_save_bt).setOnClickListener { saveConfiguration() }
        findViewById<MaterialButton>(R.id.config_notifications_push_settings_bt).setOnClickListener {
            startActivity(presenter.getOpenPushesSettingsIntent(packageName, applicationInfo.uid))
        }

        // Set after the click listeners, which is fine because they only read presenter when
        // tapped.
        presenter = ConfigNotificationsPresenter(this, this)
        presenter.loadNotificationsLines()
    }

    private fun initializeDependencies() {
        getApplicationComponent().plus(NotificationsModule(this)).inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on every return, as the user may have switched notifications on in the phone's
        // settings.
        pushDisabledLayout.visibility =
            if (presenter.isPushEnabledInMobileConfig(this)) View.GONE else View.VISIBLE
    }

    override fun getData(
        linesConfiguration: List<LineConfiguration>,
        linesConfigurationInitial: List<Boolean?>,
        isUpdatedAll: Boolean
    ) {
        // isUpdatedAll is true when no line is stored, so there is nothing to configure.
        if (isUpdatedAll) {
            // Returns before touching the list, so the adapter and the initial states stay as they
            // were.
            showError()
            return
        }
        // toMutableList copies the list, so the caller's list is never changed; the
        // LineConfiguration objects themselves are shared.
        this.linesConfiguration = linesConfiguration.toMutableList()
        this.linesConfigurationInitial = linesConfigurationInitial
        errorText.visibility = View.GONE
        // A new adapter on every call, bound to the copy just stored.
        linesRecyclerView.adapter = ConfigLinesAdapter(this, this.linesConfiguration, this)
    }

    override fun showError() {
        errorText.visibility = View.VISIBLE
    }

    override fun onLineClicked(lineConfiguration: LineConfiguration) {
        // The adapter has already written the new state into linesConfiguration.
    }

    /**
     * Sends the current states even when nothing changed; setResult has to precede finish for the
     * caller to get RESULT_OK.
     */
    private fun saveConfiguration() {
        presenterNotification.sendNotificationsToServer(linesConfiguration)
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Asks before leaving when a switch differs from the stored configuration.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Compares the states captured in getData with the current list.
        if (ConfigurationUtils.getInstance().arraysLinesAreDifferents(linesConfigurationInitial, linesConfiguration)) {
            val dialog = DialogBackConfigurationFragment()
            // The dialog gets this activity before it is shown.
            dialog.setContext(this)
            dialog.show(supportFragmentManager, DialogBackConfigurationFragment::class.java.simpleName)
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Leaves without saving; called by DialogBackConfigurationFragment.
     */
    fun finishActivity() {
        finish()
    }

    override fun getContext(): Context {
        return this
    }

    /**
     * Does nothing; saveConfiguration finishes without waiting for the send to succeed.
     */
    override fun loadIsOk() {

    }

    /**
     * Does nothing, so a failed send gives the user no message.
     */
    override fun errorSendData() {

    }

    override fun onDestroy() {
        // The presenter is detached while the activity is still intact.
        presenter.detachView()
        super.onDestroy()
    }
}
