/*
 * Holds per-platform version strings, read by Gson from the JSON keys android and ios.
 */
package cat.gencat.rodalies.domain.model.init

import com.google.gson.annotations.SerializedName

data class ForceUpdateDto(
    @SerializedName("android")
    var androidVersion: String? = null,
    @SerializedName("ios")
    var iosVersion: String? = null
)
