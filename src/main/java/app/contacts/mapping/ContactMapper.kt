/*
 * Converts contact records between their stored or transferred DTO forms and the Contact model.
 * Each from* method first trims its composite source, maps notes with ContactNoteMapper and tags
 * with TagMapper, and builds the base contact with toContact. It then copies in the phone list,
 * tags and notes. toContact leaves those lists empty and can overlay phones, emails, addresses and
 * urls parsed from the extended data. toContactDTO goes the other way and marks the result for
 * creation.
 */
package app.contacts.mapping

import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter
import ai.sync.calls.common.data.contacts.local.ContactDTO
import app.contact.talvimex.ExtContactWithCollabColumnsDTO
import app.contact.talvimex.ExtendedContactWithCollabColumnsDTO
import app.contacts.dao.ExtendedContact
import app.contacts.dao.ExtendedContactWithCollabContactContactNotesLocalDTO
import app.notes.mapping.ContactNoteMapper
import app.sync4.SyncStatus
import app.tags.mapping.TagMapper
import contact2.Contact
import contact2.ContactAssigned
import contact2.ContactExtendedData
import contact2.Geospace

/**
 * The injected converter is used only by the default extended-data lambdas of fromContactSource
 * and toContactWrapper.
 */
class ContactMapper(
    private val extendedRemoteDataConverter: ContactExtendedRemoteDataConverter
) {
    /**
     * The mapper defaults to null, so extended data is left unparsed unless the caller supplies a
     * mapper.
     */
    fun fromContactSnapshot(
        source: ExtContactWithCollabColumnsDTO,
        extendedDataMapper: ((ContactDTO) -> ContactExtendedData)? = null
    ): Contact {
        val ext = source.withValidTags()
        val notes = ext.contactNotes.map { note -> ContactNoteMapper.toNote(note) }
        val contact = toContact(ext.contact, extendedDataMapper)
        val phones = ext.phoneData.map { n -> n.phone }
        val tags = ext.tags.map { tag -> TagMapper.toTagUiModel(tag) }
        // This copy replaces the empty lists from toContact, so the phones here, taken from
        // phoneData, also override any phones that came from the extended-data payload.
        val contactUpdated = contact.copy(
            phones = phones,
            tags = tags,
            notes = notes
        )
        return contactUpdated
    }

    /**
     * There is no default mapper here, so every caller must pass one or pass null explicitly.
     * Details sources are trimmed with withValidTagsAndNotes, while snapshots use withValidTags.
     */
    fun fromContactDetails(
        source: ExtendedContactWithCollabColumnsDTO,
        extendedDataMapper: ((ContactDTO) -> ContactExtendedData)?
    ): Contact {
        val ext = source.withValidTagsAndNotes()
        val notes = ext.contactNotes.map { note ->
            ContactNoteMapper.toNote(note)
        }
        val contact = toContact(ext.contact, extendedDataMapper)
        val phones = ext.phoneData.map { n -> n.phone }
        val tags = ext.tags.map { tag -> TagMapper.toTagUiModel(tag) }
        val contactUpdated = contact.copy(
            phones = phones,
            tags = tags,
            notes = notes
        )
        return contactUpdated
    }

    /**
     * No mapper is passed to toContact, so extended data is never parsed on this path.
     */
    fun fromContactEntity(source: ExtendedContactWithCollabContactContactNotesLocalDTO): Contact {
        val ext = source.filterActiveTags()
        val notes = ext.contactNotes.map { note ->
            ContactNoteMapper.toNote(note)
        }
        val contact = toContact(ext.contact)
        val phones = ext.phoneData.map { it.phone }
        val tags = ext.tags.map { tag ->
            TagMapper.toTagUiModel(tag)
        }
        // This is the only from* method that orders notes, ascending by updatedAt, with the oldest
        // first.
        val contactUpdated = contact.copy(
            phones = phones,
            tags = tags,
            notes = notes.sortedBy { it.updatedAt }
        )
        return contactUpdated
    }

    /**
     * By default the raw extendedData string is run through the converter and then
     * ContactPayloadMapper. Passing null skips parsing entirely.
     */
    fun fromContactSource(
        source: ExtendedContact,
        extendedDataMapper: ((ContactDTO) -> ContactExtendedData)? = { contactLocalDTO: ContactDTO ->
            ContactPayloadMapper
                .toContactModel(extendedRemoteDataConverter.convert(contactLocalDTO.extendedData))
        }
    ): Contact {
        val ext = source.withoutRemovedItems()
        val notes = ext.contactNotes.map { note -> ContactNoteMapper.toNote(note) }
        val contact = toContact(ext.contact, extendedDataMapper)
        val phones = ext.phoneData.map { n -> n.phone }
        val tags = ext.tags.map { tag ->
            TagMapper.toTagUiModel(tag)
        }
        val contactUpdated = contact.copy(
            phones = phones,
            tags = tags,
            notes = notes
        )
        return contactUpdated
    }

    /**
     * This has the same default mapper as fromContactSource but goes through fromContactDetails,
     * so the contact gets that method's tag-and-note trimming.
     */
    fun toContactWrapper(
        source: ExtendedContactWithCollabColumnsDTO,
        extendedDataMapper: ((ContactDTO) -> ContactExtendedData)? = { contactLocalDTO: ContactDTO ->
            ContactPayloadMapper
                .toContactModel(extendedRemoteDataConverter.convert(contactLocalDTO.extendedData))
        }
    ): ContactAssigned {
        val contact = fromContactDetails(source, extendedDataMapper)
        return ContactAssigned(contact)
    }

    fun toContact(
        contact: ContactDTO,
        extendedDataMapper: ((ContactDTO) -> ContactExtendedData)? = null
    ): Contact {
        // pendingAction is also passed with createdAt and updatedAt to SyncStatus.createFromAction
        // to derive syncStatus.
        val pendingAction = contact.pendingAction
        // isRemoved means a removal is still pending; the contact shows it as isDeleted.
        val isRemoved = pendingAction == "remove"

        // A null hasMeetings maps to false.
        val contactMapped = Contact(
            uuid = contact.uuid,
            name = contact.name,
            suggestName = contact.suggestName,
            thumbnailUrl = contact.thumbnailUrl,
            jobTitle = contact.jobTitle,
            suggestJobTitle = contact.suggestJobTitle,
            company = contact.company,
            suggestCompany = contact.suggestCompany,
            isBigSpammer = contact.isBigSpammer,
            isPersonal = contact.isPersonal,
            spamReportCount = contact.spamReportCount,
            attrNotShow = contact.attrNotShow,
            isArchived = contact.isArchived,
            hasMeetings = contact.hasMeetings ?: false,
            isDeleted = isRemoved,
            attrSpammer = contact.attrSpammer,
            extendedData = contact.extendedData,
            geospace = Geospace(country = contact.country, region = contact.region),
            phones = emptyList(),
            tags = emptyList(),
            notes = emptyList(),
            workspaceId = contact.workspaceId,
            anchorContactId = contact.anchorContactId,
            createdAt = contact.createdAt,
            updatedAt = contact.updatedAt,
            syncStatus = SyncStatus.createFromAction(contact.createdAt, contact.updatedAt, contact.pendingAction),
            serverId = contact.serverId
        )
        // Extended data is only parsed when a mapper is given and there is something to parse
        val payload = if (extendedDataMapper != null && !contact.extendedData.isBlank()) { extendedDataMapper(contact) } else null
        // Only the four list fields come from the payload, and every other field stays as read
        // from the DTO. For example, a payload with two phones and one email yields a contact with
        // those two phone values and that one address. The from* callers then overwrite the phones
        // again.
        val contactV2 = if (payload != null) {
            contactMapped.copy(
                phones = payload.phones.map { it.phone },
                emails = payload.emails.map { it.address },
                addresses = payload.address.map { it.address },
                urls = payload.urls.map { it.url }
            )
        } else {
            contactMapped
        }
        return contactV2
    }

    /**
     * The result is always waiting to be created on the server, with no serverId or extendedData. A non-null workspaceId argument takes precedence over the contact's own.
     */
    fun toContactDTO(contact: Contact, workspaceId: String?): ContactDTO {
        // Phones, tags, notes and the payload lists are not carried into the DTO, and hasMeetings
        // is copied as is. For workspaceId, an argument of "w1" wins over the contact's "w2",
        // while a null argument keeps "w2".
        val contactMapped = ContactDTO(
            uuid = contact.uuid,
            name = contact.name,
            suggestName = contact.suggestName,
            jobTitle = contact.jobTitle,
            suggestJobTitle = contact.suggestJobTitle,
            company = contact.company,
            suggestCompany = contact.suggestCompany,
            thumbnailUrl = contact.thumbnailUrl,
            isBigSpammer = contact.isBigSpammer,
            isPersonal = contact.isPersonal,
            spamReportCount = contact.spamReportCount,
            attrSpammer = contact.attrSpammer,
            attrNotShow = contact.attrNotShow,
            country = contact.geospace.country,
            region = contact.geospace.region,
            hasMeetings = contact.hasMeetings,
            extendedData = "",
            pendingAction = "create",
            isArchived = contact.isArchived,
            anchorContactId = contact.anchorContactId,
            serverId = null,
            workspaceId = workspaceId ?: contact.workspaceId,
            createdAt = contact.createdAt,
            updatedAt = contact.updatedAt
        )
        return contactMapped
    }
}
