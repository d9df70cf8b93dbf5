package ai.sync.fullreport.person_details.entities.responce

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A person's workplace in the enrichment ("workplace"): the title they hold there.
 */
data class DCWorkPlace(
    @SerializedName("title")
    val title: String?
) : Serializable
