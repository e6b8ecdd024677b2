package cat.gencat.rodalies.domain.model.timetables.footprint

import com.google.gson.annotations.SerializedName

/** Impacto ecológico individual. */
data class ImpactDto(
    @SerializedName("type")
    var type: String? = null,

    @SerializedName("vehicle")
    var vehicle: String? = null,

    @SerializedName("value")
    var value: Double? = null
)
