/*
 * Gson-mapped user profile that also serves as a StreamItem, supplying uuid from the "id" key and
 * createdAt and updatedAt as Long values. The blocked flag, thumbnail and platforms list are
 * private to the class.
 */
package app.auth.model

import app.sync4.StreamItem
import com.google.gson.annotations.SerializedName

data class Profile(
    @SerializedName("id") override val uuid: String,
    @SerializedName("email") val email: String?,
    @SerializedName("full_name") val fullName: String?,
    @SerializedName("blocked") private val blocked: Boolean,
    @SerializedName("created_at") override val createdAt: Long,
    @SerializedName("updated_at") override val updatedAt: Long,
    @SerializedName("picture") val picture: String?,
    @SerializedName("thumbnail") private val thumbnail: String?,
    @SerializedName("has_feed") val hasFeed: Boolean?,
    @SerializedName("platforms") private val platforms: List<String>?
) : StreamItem
