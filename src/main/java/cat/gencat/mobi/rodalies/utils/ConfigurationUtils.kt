/*
 * Small helpers for the notification settings screen. Two of them set a checkbox's checked state
 * and its label together, and one opens the system push settings through an intent that the
 * presenter builds.
 */
package cat.gencat.mobi.rodalies.utils

import android.app.Activity

import cat.gencat.mobi.rodalies.presentation.view.activity.presenter.ConfigNotificationsMvp

import com.google.android.material.checkbox.MaterialCheckBox

class ConfigurationUtils {

    companion object {

        fun setValuesForActiveSwitch(checkBoxComponent: MaterialCheckBox, text: String) {
            checkBoxComponent.isChecked = true
            checkBoxComponent.text = text
        }

        fun setValuesForInactiveSwitch(checkBoxComponent: MaterialCheckBox, text: String) {
            checkBoxComponent.isChecked = false
            checkBoxComponent.text = text

        }

        fun openPushSettingsFromMobileConfig(activity: Activity, presenter: ConfigNotificationsMvp.Presenter) {
            val packageName = activity.packageName
            // The presenter decides what the intent targets. The Activity only supplies its
            // package name and uid, then launches the result.
            val intent = presenter.getOpenPushesSettingsIntent(packageName, activity.applicationInfo.uid)
            activity.startActivity(intent)
        }
    }
}
