/*
 * Stores each address of a contact as one row tied to the contact's uuid, and the address FTS
 * table mirrors these rows for text search.
 */
package ai.sync.calls.common.data.contacts.local.address

import ai.sync.calls.common.data.contacts.local.ContactDTO
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index

/**
 * The composite key rejects the same address twice for one contact, and deleting the parent
 * contact or changing its uuid cascades here.
 */
@Entity(
    tableName = "contact_address",
    primaryKeys = ["contact_uuid", "address"],
    foreignKeys = [
        ForeignKey(
            entity = ContactDTO::class,
            parentColumns = arrayOf("uuid"),
            childColumns = arrayOf("contact_uuid"),
            onUpdate = ForeignKey.CASCADE,
            onDelete = ForeignKey.CASCADE
        )
    ],
    indices = [Index(value = ["address"])]
)
data class ContactAddressDTO(
    @ColumnInfo(name = "contact_uuid") val contactUuid: String,
    @ColumnInfo(name = "address") val address: String
)
