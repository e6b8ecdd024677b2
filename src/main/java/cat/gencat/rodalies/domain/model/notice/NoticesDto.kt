package cat.gencat.rodalies.domain.model.notice

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Answer of the notices endpoint.
 */
data class NoticesDto(
    @SerializedName("included") var included: List<NoticeDto> = arrayListOf()
) : Serializable
