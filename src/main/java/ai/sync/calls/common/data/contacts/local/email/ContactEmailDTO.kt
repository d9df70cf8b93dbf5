/*
 * Stores each email of a contact as one row tied to the contact's uuid, and the email FTS table
 * mirrors these rows for text search.
 */
package ai.sync.calls.common.data.contacts.local.email

import ai.sync.calls.common.data.contacts.local.ContactDTO
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key rejects a repeated email for one contact, and deleting the parent contact or
 * changing its uuid cascades to these rows.
 */
@Entity(
    tableName = "contact_email",
    primaryKeys = ["contact_uuid", "email"],
    foreignKeys = [
        ForeignKey(
            entity = ContactDTO::class,
            parentColumns = arrayOf("uuid"),
            childColumns = arrayOf("contact_uuid"),
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["email"])]
)
data class ContactEmailDTO(
    @ColumnInfo(name = "contact_uuid") val contactUuid: String,
    @ColumnInfo(name = "email") val email: String
)
