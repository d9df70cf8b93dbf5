package app.calls.di2

import ai.sync.calls.common.data.contacts.converter.ContactExtendedRemoteDataConverter
import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.LocalContactRepository
import app.contacts.mapping.ContactPayloadMapper
import app.contacts.remote.ContactDC
import contacts.take

/**
 * Turns stored contacts into the upload model. Text limits and address filtering are applied only
 * in fromLocalContact.
 */
class ContactMapper(
    private val extendedDataConverter: ContactExtendedRemoteDataConverter,
    private val localContactRepository: LocalContactRepository,
) {

    /**
     * Converts an [app.contacts.dao.ExtendedContact] database object to a [ContactDC] model object.
     *
     * Core contact fields are mapped directly, while the nested data (phones, emails, urls,
     * addresses and dates) is parsed from the stored contact data.
     *
     * @param contact The [app.contacts.dao.ExtendedContact] object from the database.
     * @return A fully-populated [ContactDC] model object.
     */
    fun fromContact(contact: app.contacts.dao.ExtendedContact): ContactDC {
        // Despite its name, this holds phones, emails, urls, addresses and dates, all parsed from
        // the stored data blob.
        val contactPhones = ContactPayloadMapper.toContactPayload(
            localContactRepository.parseContactData(contact.contact.extendedData),
        )

        // The server id is taken from the stored contact; socialProfiles is always an empty list.
        return ContactDC(
            id = contact.contact.serverId,
            uuid = contact.contact.uuid,
            workspaceId = contact.contact.workspaceId,
            anchorContactId = contact.contact.anchorContactId,
            name = contact.contact.name,
            suggestionName = contact.contact.suggestName,
            company = contact.contact.company,
            thumbnail = contact.contact.thumbnailUrl.takeIf { isValidThumbnailUrl(it) },
            jobTitle = contact.contact.jobTitle,
            suggestionJobTitle = contact.contact.suggestJobTitle,
            suggestionCompany = contact.contact.suggestCompany,
            isArchived = contact.contact.isArchived,
            isSpammer = contact.contact.attrSpammer,
            isPersonal = contact.contact.isPersonal,
            notShow = contact.contact.attrNotShow,
            phones = contactPhones.phones,
            emails = contactPhones.emails,
            urls = contactPhones.urls,
            addresses = contactPhones.addresses,
            dates = contactPhones.dates,
            socialProfiles = emptyList(),
            createdAt = contact.contact.createdAt,
            updatedAt = contact.contact.updatedAt,
        )
    }

    /**
     * Maps a [ContactDTO] to a [ContactDC].
     *
     * Text fields are limited to 500 characters, the thumbnail is kept only if it is a valid URL,
     * and addresses without a type or an address are dropped.
     *
     * @param localContact The local database model.
     * @return The domain model representation.
     */
    fun fromLocalContact(localContact: ContactDTO): ContactDC {
        // Phones, emails, urls, addresses and dates come from the data blob, not from DTO columns.
        val extendedData = extendedDataConverter.convert(localContact.extendedData)
        // Like fromContact, this path fills id from the server id, and it limits text fields
        // to 500. The thumbnail becomes null when isValidThumbnailUrl rejects it.
        return ContactDC(
            id = localContact.serverId,
            uuid = localContact.uuid,
            workspaceId = localContact.workspaceId,
            anchorContactId = localContact.anchorContactId,
            name = localContact.name,
            suggestionName = localContact.suggestName,
            company = localContact.company.take(500),
            thumbnail = localContact.thumbnailUrl.takeIf { isValidThumbnailUrl(it) },
            jobTitle = localContact.jobTitle.take(500),
            suggestionJobTitle = localContact.suggestJobTitle.take(500),
            suggestionCompany = localContact.suggestCompany.take(500),
            isArchived = localContact.isArchived,
            isSpammer = localContact.attrSpammer,
            isPersonal = localContact.isPersonal,
            notShow = localContact.attrNotShow,
            phones = extendedData.phones,
            emails = extendedData.emails,
            urls = extendedData.urls,
            addresses = extendedData.addresses?.filter {
                // An address with a null type or a null address is dropped. A null list stays null
                // rather than becoming empty.
                it.type != null && it.fullAddress != null
            }?.map {
                // Entries are rebuilt so that the address text gets the same 500 limit as the
                // other text fields.
                ContactDC.Address(
                    type = it.type,
                    fullAddress = it.fullAddress?.take(500),
                )
            },
            dates = extendedData.dates,
            createdAt = localContact.createdAt,
            updatedAt = localContact.updatedAt,
        )
    }


}
