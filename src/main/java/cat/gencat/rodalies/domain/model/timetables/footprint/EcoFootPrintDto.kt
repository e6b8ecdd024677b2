package cat.gencat.rodalies.domain.model.timetables.footprint

import com.google.gson.annotations.SerializedName

/** Huella ecológica asociada al viaje. */
data class EcoFootPrintDto(
    @SerializedName("interval")
    var interval: Double? = null,

    @SerializedName("impacts")
    var impacts: List<ImpactDto>? = null
)
