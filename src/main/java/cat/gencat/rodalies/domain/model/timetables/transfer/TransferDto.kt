/*
 * Pairs a number with a list of transfer stations, both read by Gson and left null when absent.
 */
package cat.gencat.rodalies.domain.model.timetables.transfer

import com.google.gson.annotations.SerializedName

data class TransferDto(
    @SerializedName("number"   ) var number   : Int?    = null,
    @SerializedName("stations" ) var stations : List<TransferStationDto>? = null
)
