/*
 * One journey option in a timetable result, with times and duration kept as raw strings plus its
 * steps.
 */
package cat.gencat.rodalies.domain.model.timetables.result

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A missing globalAccessibility key leaves false through the default constructor, but an explicit
 * JSON null gives null.
 */
data class ItemDto(
    @SerializedName("departsAtOrigin") var departsAtOrigin: String? = null,
    @SerializedName("arrivesAtDestination") var arrivesAtDestination: String? = null,
    @SerializedName("duration") var duration: String? = null,
    @SerializedName("globalAccessibility") var globalAccessibility: Boolean? = false,
    @SerializedName("steps") var steps: List<StepDto>? = null
) : Serializable
