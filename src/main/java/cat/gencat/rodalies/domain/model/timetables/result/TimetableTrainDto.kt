/*
 * Holds one train of a timetable result, filled by Gson from the JSON keys named in each
 * annotation; a key missing from the JSON leaves its field null.
 */
package cat.gencat.rodalies.domain.model.timetables.result

import cat.gencat.rodalies.domain.model.line.TypeDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Departure and arrival times stay raw strings and are never parsed here.
 */
data class TimetableTrainDto(
    @SerializedName("id"          ) var id          : String? = null,
    @SerializedName("lineId"      ) var lineId      : String? = null,
    @SerializedName("accessible"  ) var accessible  : Boolean?  = null,
    @SerializedName("departsAt"   ) var departsAt   : String? = null,
    @SerializedName("arrivesAt"   ) var arrivesAt   : String? = null,
    @SerializedName("trainType"   ) var trainType   : TypeDto? = null
) : Serializable
