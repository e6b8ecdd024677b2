/*
 * Gson model of one train departing the selected station, holding its time, platform, numbers,
 * type and line, plus origin, destination and next station as DepartureStationDTO objects.
 */
package cat.gencat.rodalies.domain.model.departures

import cat.gencat.rodalies.domain.model.line.LineDto
import com.google.gson.annotations.SerializedName

/**
 * Nested objects default to empty instances, so a missing key gives a blank object whose fields
 * are null. An explicit JSON null still sets them to null, and the departure time stays a raw
 * string.
 */
data class TrainsDTO (
        @SerializedName("departureDateHourSelectedStation") var departureDateHourSelectedStation: String? = null,
        @SerializedName("platformSelectedStation") var platformSelectedStation: String? = null,
        @SerializedName("technicalNumber") var technicalNumber: Int? = null,
        @SerializedName("commercialNumber") var commercialNumber: Int? = null,
        @SerializedName("trainType") var trainType: String? = null,
        @SerializedName("line") var line: LineDto? = LineDto(),
        @SerializedName("originStation") var originStation: DepartureStationDTO? = DepartureStationDTO(),
        @SerializedName("destinationStation") var destinationStation: DepartureStationDTO? = DepartureStationDTO(),
        @SerializedName("trainAccessible") var trainAccessible: Boolean? = null,
        @SerializedName("nextStation") var nextStation: DepartureStationDTO? = DepartureStationDTO()
)
