/*
 * Gson model of a station reference; each field is nullable and stays null when its key is absent.
 */
package cat.gencat.rodalies.domain.model.departures

import com.google.gson.annotations.SerializedName

data class DepartureStationDTO (
    @SerializedName("id")          var id: String? = null,
    @SerializedName("name")        var name: String? = null,
    @SerializedName("accessible")  var accessible: Boolean? = null
)
