/*
 * Groups the updatedAt and minVersion JSON objects into one Gson-parsed value, each null when
 * absent.
 */
package cat.gencat.rodalies.domain.model.init

import com.google.gson.annotations.SerializedName

data class InitDto(
    @SerializedName("updatedAt")
    var updatedDto: UpdatedDto? = null,
    @SerializedName("minVersion")
    var forceUpdateDto: ForceUpdateDto? = null
)
