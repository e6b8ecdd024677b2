/*
 * Marks views as accessibility headings and adds View extensions that pass the view to
 * TalkbackUtils. The JvmName fixes the Java-facing class name as TalkbackUtilsKt.
 */
@file:JvmName("TalkbackUtilsKt")

package cat.gencat.mobi.rodalies.presentation.utils

import android.os.Build
import android.view.View

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

internal fun setAsHeading(view: View) {
  // From API 28 the view's own heading flag is set. Older versions get a delegate that flags the
  // node as a heading whenever its info is built, and this delegate replaces any delegate already
  // on the view.
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
    view.isAccessibilityHeading = true
  } else {
    ViewCompat.setAccessibilityDelegate(view, object : AccessibilityDelegateCompat() {
      override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfoCompat) {
        info.isHeading = true
        super.onInitializeAccessibilityNodeInfo(host, info)
      }
    })
  }
}

fun View.changeTalkbackMessageOnClickAction(message: String) {
  cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils.changeTalkbackMessageOnClickAction(this, message)
}

fun View.removeDoubleTapToActivateTalkback() {
  cat.gencat.mobi.rodalies.presentation.utils.TalkbackUtils.removeCommentClickTwiceToActivateTalkback(this)
}
