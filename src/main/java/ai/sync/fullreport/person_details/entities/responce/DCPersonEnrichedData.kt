/*
 * Holds one person's enriched profile as Gson reads it from JSON, with each property bound to the
 * key in its SerializedName annotation. Most properties are nullable lists or objects, so a
 * missing key leaves them null. News and mentions share the DCNews shape from the organization
 * entities.
 */
package ai.sync.fullreport.person_details.entities.responce

import ai.sync.fullreport.organization.entities.response.DCNews
import ai.sync.fullreport.organization.entities.response.DCPodcast
import ai.sync.fullreport.organization.entities.response.DCVideo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Java serialization of this profile also needs every nested type to be Serializable. The null
 * defaults on the last three properties take effect only when Kotlin code builds the object.
 */
data class DCPersonEnrichedData(
    @SerializedName("name")
    val name: String,
    @SerializedName("image")
    val photoUrl: String?,
    @SerializedName("age")
    val age: String?,
    @SerializedName("bio")
    val bio: String?,
    @SerializedName("websites")
    val websites: List<DCWebsite>?,
    @SerializedName("images")
    val images: List<DCImage>?,
    @SerializedName("phones")
    val phones: List<DCPhone>?,
    @SerializedName("emails")
    val emails: List<String>?,
    @SerializedName("address")
    val address: DCAddress?,
    @SerializedName("social_networks")
    val socialNetworks: List<DCSocialNetwork>?,
    @SerializedName("workplace")
    val workplace: DCWorkPlace?,
    @SerializedName("jobs")
    val jobs: List<DCJob>?,
    @SerializedName("educations")
    val educations: List<DCEducation>?,
    @SerializedName("name_score")
    val nameScore: Int,
    @SerializedName("tweets")
    val tweets: List<DCTweet>?,
    @SerializedName("news")
    val news: List<DCNews>?,
    @SerializedName("videos")
    val videos: List<DCVideo>? = null,
    @SerializedName("podcasts")
    val podcasts: List<DCPodcast>? = null,
    @SerializedName("mentions")
    val mentions: List<DCNews>? = null
) : Serializable
