/*
 * Pairs the enriched person data with its expiry time; either JSON key may be missing and left
 * null.
 */
package ai.sync.fullreport.person_details.entities.responce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class DCPersonEnrichedResponse(
    @SerializedName("expiry_time")
    val expiryTime: Long?,
    @SerializedName("data")
    val personEnrichedData: DCPersonEnrichedData?
) : Serializable
