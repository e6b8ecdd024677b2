/*
 * Gson model of a departures response, wrapping the list of trains.
 */
package cat.gencat.rodalies.domain.model.departures

import com.google.gson.annotations.SerializedName

/**
 * A missing trains key leaves an empty list.
 */
data class DeparturesDTO(
    @SerializedName("trains") var trains: ArrayList<TrainsDTO> = arrayListOf(),
)
