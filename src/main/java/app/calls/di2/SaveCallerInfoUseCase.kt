package app.calls.di2

import app.calllog.merge.CallerContact
import app.calllog.merge.CallerContactsConverter
import app.calls.address.ContactAddressDao
import app.contacts.dao.ContactDao
import app.contacts.dao.ContactNumberDao
import app.contact.email.ContactEmailDao
import app.contacts.room.ContactUrlDao
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Use case for persisting caller information to the database.
 *
 * This use case:
 * 1. Converts [CallerContact] models to database entities via [CallerContactsConverter]
 * 2. Persists the related data across multiple tables
 *
 * ## Entity Mapping
 *
 * The caller contact data is saved into these entities:
 * - **Contact**
 * - **ContactNumber**
 * - **ContactEmail**
 * - **ContactAddress**
 * - **ContactUrl**
 *
 * ## Save Order
 *
 * Data is saved sequentially using RxJava `andThen` chaining.
 *
 * @param contactDAO DAO for Contact entity
 * @param contactNumbersDAO DAO for ContactNumber entity
 * @param contactEmailDAO DAO for ContactEmail entity
 * @param contactAddressDAO DAO for ContactAddress entity
 * @param contactUrlDAO DAO for ContactUrl entity
 * @param syncCallsRepoMapper Converter from CallerContact to database entities
 *
 * @see CallerContactsConverter
 * @see LoadCallersInfoUseCase
 */
class SaveCallerInfoUseCase (
    private val contactDAO: ContactDao,
    private val contactNumbersDAO: ContactNumberDao,
    private val contactEmailDAO: ContactEmailDao,
    private val contactAddressDAO: ContactAddressDao,
    private val contactUrlDAO: ContactUrlDao,
    private val syncCallsRepoMapper: CallerContactsConverter
) {

    /**
     * Saves caller contact information to the database.
     *
     * The save operation follows this sequence:
     * 1. Convert [CallerContact] list to all database entities
     * 2. Insert all entities using DAO bulk operations
     *
     * @param callerContacts List of caller contacts with all related data
     * @return Completable that completes when all data is saved
     */
    fun saveCallerInfo(callerContacts: List<CallerContact>): Completable {
        // fromCallable defers the conversion until subscription and turns an exception it throws
        // into onError. Contacts are inserted first, then numbers, emails, addresses and urls.
        // Each insert starts only after the previous one completes, and the first error stops the
        // rest. The value emitted by insertNumbers is discarded.
        return Single.fromCallable {
            // One call converts the whole list into per-table entity lists.
            syncCallsRepoMapper.convert(callerContacts)
        }.flatMapCompletable { contactDbData ->
            contactDAO.upsertAllRx(contactDbData.contacts)
                .andThen(contactNumbersDAO.insertNumbers(contactDbData.contactNumbers).ignoreElement())
                .andThen(contactEmailDAO.upsertCompletable(contactDbData.contactEmails))
                .andThen(contactAddressDAO.upsertRx(contactDbData.contactAddresses))
                .andThen(contactUrlDAO.upsertUrlsAsync(contactDbData.contactUrls))
        }
    }


}
