/*
 * Wraps a list of maps with its lastModification text; maps defaults to an empty ArrayList rather
 * than null.
 */
package cat.gencat.rodalies.domain.model.maps

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.ArrayList

data class MapDto(
    @SerializedName("lastModification") var lastModification: String? = null,
    @SerializedName("maps") var maps: ArrayList<MapsDto> = arrayListOf()
) : Serializable
