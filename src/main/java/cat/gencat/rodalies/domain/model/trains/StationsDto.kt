/*
 * Describes one stop on a train's route as Gson reads it from JSON.
 */
package cat.gencat.rodalies.domain.model.trains

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Arrival and departure times stay raw strings, and each field is null when its JSON key is
 * missing.
 */
data class StationsDto(
    @SerializedName("id"               ) var id               : String? = null,
    @SerializedName("name"             ) var name             : String? = null,
    @SerializedName("accessible"       ) var accessible       : Boolean? = null,
    @SerializedName("arrivalDateHour"  ) var arrivalDateHour  : String? = null,
    @SerializedName("departureDateHour") var departureDateHour: String? = null,
    @SerializedName("platform"         ) var platform         : String? = null
) : Serializable
