/*
 * Gson model that links one social network type to a URL.
 */
package businesscard.dto

import ai.sync.calls.businesscard.data.local.model.dto.SocialNetworkTypeDTO

import com.google.gson.annotations.SerializedName

data class SocialNetworkDTO(
    @SerializedName("type")
    val type: SocialNetworkTypeDTO,
    @SerializedName("url")
    val url: String
)
