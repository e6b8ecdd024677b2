/*
 * Wraps a Train with its request time; Gson leaves either null if absent.
 */
package cat.gencat.rodalies.domain.model.trains

import com.google.gson.annotations.SerializedName

data class TrainDTO (
    @SerializedName("requestedAt" ) var requestedAt : String? = null,
    @SerializedName("train"       ) var train       : Train?  = null
)
