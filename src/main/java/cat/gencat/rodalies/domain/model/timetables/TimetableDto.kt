package cat.gencat.rodalies.domain.model.timetables

import cat.gencat.rodalies.domain.model.timetables.footprint.EcoFootPrintDto
import cat.gencat.rodalies.domain.model.timetables.prices.PricesDto
import cat.gencat.rodalies.domain.model.timetables.result.ResultDto
import cat.gencat.rodalies.domain.model.timetables.transfer.TransferDto

import com.google.gson.annotations.SerializedName

/**
 * Punto de entrada del contrato de dominio para la respuesta de tiempos/horarios.
 */
data class TimetableDto(
    @SerializedName("ecoFootprint")
    var ecoFootprintDto: EcoFootPrintDto? = null,

    @SerializedName("prices")
    var pricesDto: PricesDto? = null,

    @SerializedName("transfer")
    var transferDto: TransferDto? = null,

    @SerializedName("result")
    var resultDto: ResultDto? = null
)
