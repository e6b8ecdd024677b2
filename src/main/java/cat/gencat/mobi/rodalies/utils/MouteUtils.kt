/*
 * Opens a URL with an ACTION_VIEW intent, which lets the system pick an app that handles it.
 */
package cat.gencat.mobi.rodalies.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri

class MouteUtils {

    companion object {
        fun goToMoute(activity: Activity, url: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            activity.startActivity(intent)
        }
    }

}
