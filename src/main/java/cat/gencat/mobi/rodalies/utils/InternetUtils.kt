package cat.gencat.mobi.rodalies.utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells whether the device has a network connection.
 */
class InternetUtils {

    companion object {
        /**
         * False without a context or without a connected network.
         */
        @Suppress("DEPRECATION")
        fun hasInternet(context: Context?): Boolean {
            val connectivityManager =
                context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }
}
