/*
 * One step of a journey item: departure and arrival strings, an accessibility flag, and the train,
 * line and transfer station objects, each null when the JSON omits it.
 */
package cat.gencat.rodalies.domain.model.timetables.result

import cat.gencat.rodalies.domain.model.timetables.transfer.TransferStationDto
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class StepDto(
    @SerializedName("departsAt") var departsAt: String? = null,
    @SerializedName("arrivesAt") var arrivesAt: String? = null,
    @SerializedName("accessible") var accessible: Boolean? = null,
    @SerializedName("train") var train: TimetableTrainDto? = null,
    @SerializedName("line") var line: TimetableLineDto? = null,
    @SerializedName("station") var station: TransferStationDto? = null
) : Serializable
