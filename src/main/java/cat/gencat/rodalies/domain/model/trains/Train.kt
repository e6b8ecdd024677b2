/*
 * Holds a train's origin time and its stops in JSON order, each a StationsDto, as read by Gson.
 */
package cat.gencat.rodalies.domain.model.trains

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Train(
    @SerializedName("originDateHour" ) var originDateHour : String?                 = null,
    @SerializedName("stations"       ) var stations       : ArrayList<StationsDto>? = null
) : Serializable
