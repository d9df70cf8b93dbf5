/*
 * Converts between the synced contact note DTO and the local contact note model.
 */
package app.sync.notes

import app.sync4.SyncStatus

object ContactNoteMapper {

    /**
     * A null content becomes an empty string, the contact uuid is read from the direct link, and
     * the status is built from both timestamps.
     */
    fun toEntity(source: ContactNoteDC): app.notes.model.ContactNote {
        return app.notes.model.ContactNote(
            uuid = source.uuid,
            content = source.content ?: "",
            contactUuid = source.links.direct.id,
            syncStatus = SyncStatus.create(source.createdAt, source.updatedAt, 1),
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            createdBy = source.createdBy,
            updatedBy = source.updatedBy,
        )
    }

    /**
     * Subject is always set empty, so any subject the DTO had is lost on a round trip.
     */
    fun toNote(source: app.notes.model.ContactNote): ContactNoteDC {
        return ContactNoteDC(
            uuid = source.uuid,
            subject = "",
            content = source.content,
            links = forContact(source.contactUuid),
            createdAt = source.createdAt,
            updatedAt = source.updatedAt,
            createdBy = source.createdBy,
            updatedBy = source.updatedBy
        )
    }

}
