/*
 * Contract for the notification settings screen: the presenter loads line configurations and
 * returns them to the view with a list of initial flags and an all-updated flag, or reports an
 * error. It also checks push permission and builds the settings intent.
 */
package cat.gencat.mobi.rodalies.presentation.view.activity.presenter

import android.content.Context
import android.content.Intent

import cat.gencat.mobi.rodalies.domain.model.LineConfiguration

interface ConfigNotificationsMvp {

    interface View {
        fun getData(
            linesConfiguration: List<LineConfiguration>,
            linesConfigurationInitial: List<Boolean?>,
            isUpdatedAll: Boolean
        )

        fun showError()
    }

    interface Presenter {
        fun loadNotificationsLines()
        fun detachView()
        fun isPushEnabledInMobileConfig(context: Context): Boolean
        fun getOpenPushesSettingsIntent(packageName: String, appUID: Int): Intent
    }
}
