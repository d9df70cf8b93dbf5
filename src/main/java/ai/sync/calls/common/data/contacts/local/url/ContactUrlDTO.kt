/*
 * Stores each URL of a contact as one row tied to the contact's uuid, and the URL FTS table
 * mirrors these rows for text search.
 */
package ai.sync.calls.common.data.contacts.local.url

import ai.sync.calls.common.data.contacts.local.ContactDTO
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key rejects the same URL twice for one contact, and deleting the parent contact or
 * changing its uuid cascades here.
 */
@Entity(
    tableName = "contact_url",
    primaryKeys = ["contact_uuid", "url"],
    foreignKeys = [
        ForeignKey(
            entity = ContactDTO::class,
            parentColumns = arrayOf("uuid"),
            childColumns = arrayOf("contact_uuid"),
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["url"])]
)
data class ContactUrlDTO(
    @ColumnInfo(name = "contact_uuid") val contactUuid: String,
    @ColumnInfo(name = "url") val url: String
)
