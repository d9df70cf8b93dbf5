package app.sync.notes

import com.google.gson.annotations.SerializedName

/**
 * Personal note DTO
 */

data class PersonalNoteDC(
    @SerializedName("uuid") val uuid: String,
    @SerializedName("text") val text: String?,
    @SerializedName("created_at") val createdAt: Long,
    @SerializedName("updated_at") val updatedAt: Long
)
