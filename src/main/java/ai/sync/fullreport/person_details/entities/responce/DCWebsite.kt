package ai.sync.fullreport.person_details.entities.responce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A website in a person's enrichment ("websites").
 */
data class DCWebsite(
    @SerializedName("url")
    val url: String?
) : Serializable
