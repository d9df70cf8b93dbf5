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
        val contactPhones = ContactPayloadMapper.instance.toContactPayload(
            localContactRepository.parseContactData(contact.contact.data),
        )

        // material_id and syncId are always null here; contactSocialProfiles is always an empty
        // list.
        return ContactDC(
            material_id = null,
            uuid = contact.contact.uuid,
            syncId = null,
            name = contact.contact.name,
            suggestionName = contact.contact.suggestionName,
            company = contact.contact.company,
            thumbnail = contact.contact.thumbnail.takeIf { isValidThumbnailUrl(it) },
            jobTitle = contact.contact.jobTitle,
            suggestionJobTitle = contact.contact.suggestionJobTitle,
            suggestionCompany = contact.contact.suggestionCompany,
            notes = contact.contact.notes,
            description = contact.contact.description,
            isArchived = contact.contact.isArchived,
            isSpammer = contact.contact.isSpammer,
            isPersonal = contact.contact.isPersonal,
            isNotShow = contact.contact.isNotShow,
            contactNumbers = contactPhones.phones,
            emails = contactPhones.emails,
            urls = contactPhones.urls,
            addresses = contactPhones.addresses,
            importantDates = contactPhones.dates,
            contactSocialProfiles = emptyList(),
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
        val extendedData = extendedDataConverter.convert(localContact.data)
        // Unlike fromContact, this path fills material_id from the local id and limits text fields
        // to 500. The thumbnail becomes null when isValidThumbnailUrl rejects it.
        return ContactDC(
            material_id = localContact.id,
            uuid = localContact.uuid,
            name = localContact.name,
            suggestionName = localContact.suggestionName,
            company = localContact.company.take(500),
            thumbnail = localContact.thumbnail.takeIf { isValidThumbnailUrl(it) },
            jobTitle = localContact.jobTitle.take(500),
            suggestionJobTitle = localContact.suggestionJobTitle.take(500),
            suggestionCompany = localContact.suggestionCompany.take(500),
            notes = localContact.notes.take(500),
            description = localContact.description.take(500),
            isArchived = localContact.isArchived,
            isSpammer = localContact.isSpammer,
            isPersonal = localContact.isPersonal,
            isNotShow = localContact.isNotShow,
            contactNumbers = extendedData.phones,
            emails = extendedData.emails,
            urls = extendedData.urls,
            addresses = extendedData.addresses?.filter {
                // An address with a null type or a null address is dropped. A null list stays null
                // rather than becoming empty.
                it.type != null && it.address != null
            }?.map {
                // Entries are rebuilt so that the address text gets the same 500 limit as the
                // other text fields.
                ContactDC.ContactAddress(
                    type = it.type,
                    address = it.address?.take(500),
                )
            },
            importantDates = extendedData.dates,
            createdAt = localContact.createdAt,
            updatedAt = localContact.updatedAt,
        )
    }


}
