/*
 * Holds video metadata with every field nullable, and is marked Serializable so instances can go
 * through Java serialization.
 */
package ai.sync.fullreport.person_details.entities

import java.io.Serializable

data class Video(
    val title: String?,
    val videoHost: String?,
    val url: String?,
    val previewImage: String?,
    val date: String?,
    val channelTitle: String?,
    val channelImage: String?,
) : Serializable
