/*
 * Holds three date strings for maps, lines and stations, kept unparsed as Gson reads them.
 */
package cat.gencat.rodalies.domain.model.init

import com.google.gson.annotations.SerializedName

data class UpdatedDto(
    @SerializedName("maps")
    var mapsDate: String? = null,
    @SerializedName("lines")
    var linesDate: String? = null,
    @SerializedName("stations")
    var stationsDate: String? = null
)
