package cat.gencat.mobi.rodalies.presentation.utils

import android.view.View

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat.AccessibilityActionCompat

/**
 * What TalkBack reads for a view: heading role, the text of its click action, or no click hint.
 * Each call installs an accessibility delegate, replacing any delegate already set on the view.
 */
class TalkbackUtils {

    companion object {

        fun setAsHeading(view: View) {
            cat.gencat.mobi.rodalies.presentation.utils.setAsHeading(view)
        }

        /**
         * TalkBack says "double tap to [message]" instead of the default "double tap to activate".
         */
        fun changeTalkbackMessageOnClickAction(view: View, message: String) {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_CLICK, message))
                }
            })
        }

        /**
         * TalkBack no longer says "double tap to activate" for the view.
         */
        fun removeCommentClickTwiceToActivateTalkback(view: View) {
            ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.removeAction(AccessibilityActionCompat.ACTION_CLICK)
                    info.isClickable = false
                }
            })
        }
    }
}
