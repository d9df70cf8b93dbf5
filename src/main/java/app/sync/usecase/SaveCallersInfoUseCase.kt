/*
 * Stores a batch of caller contacts and their calls in the local database and returns the uuids of
 * the stored contacts. Both lists are converted first inside a callable, then the contact rows,
 * numbers, emails, addresses, URLs and calls are written one after another as one chain. A failure
 * in the conversion or in any write ends the chain with that error, and the later writes are not
 * run.
 */
package app.sync.usecase

import app.calls.address.ContactAddressDao
import app.calls.dao.CallDao
import app.calllog.merge.CallerContact
import app.calllog.merge.CallerContactsConverter
import app.calllog.merge.SyncConverter
import app.calls.sync2.CallInfoDC
import app.contact.email.ContactEmailDao
import app.contacts.dao.ContactDao
import app.contacts.dao.ContactNumberDao
import app.contacts.room.ContactUrlDao
import app.di4.NetworkInterceptors.DebugLogger
import io.reactivex.Single

class SaveCallersInfoUseCase(private val syncCallsRepoMapper: CallerContactsConverter,
                             private val syncConverter: SyncConverter,
                             private val contactDAO: ContactDao,
                             private val contactNumbersDAO: ContactNumberDao,
                             private val contactEmailDAO: ContactEmailDao,
                             private val contactAddressDAO: ContactAddressDao,
                             private val contactUrlDAO: ContactUrlDao,
                             private val callInfoDAO: CallDao) {

    companion object {
        private const val TAG = "SaveCallersInfoUseCase"
    }

    /**
     * Nothing runs until the Single is subscribed; the result keeps the uuids in the order the
     * converter produced the contacts.
     */
    fun saveCallersInfo(contactList: List<CallerContact>, callsList: List<CallInfoDC>): Single<List<String>> {
        return Single.fromCallable {
                    syncCallsRepoMapper.convert(contactList) to
                            syncConverter.toCallInfoDTOs(callsList)
                }
                .flatMap { dtoPair ->
                    val convertContacts = dtoPair.first
                    val filteredCallInfo = dtoPair.second
                    val contactUUIDList = convertContacts
                            .contacts.map { it.uuid }
                            .toList()
                    // Contacts are written before their numbers, emails, addresses and URLs, and
                    // the calls come last; andThen starts each write only after the previous one
                    // completes.
                    contactDAO.upsertAllRx(convertContacts.contacts)
                            .doOnComplete { DebugLogger.logDebug(TAG, "Contacts saved: ${convertContacts.contacts.size}") }
                            .andThen(contactNumbersDAO.insertNumbers(convertContacts.contactNumbers).ignoreElement())
                            .andThen(contactEmailDAO.upsertCompletable(convertContacts.contactEmails))
                            .andThen(contactAddressDAO.upsertRx(convertContacts.contactAddresses))
                            .andThen(contactUrlDAO.upsertUrlsAsync(convertContacts.contactUrls))
                            .andThen(callInfoDAO.insertCalls(filteredCallInfo).ignoreElement())
                            .toSingle { contactUUIDList }
                }
                .doOnSuccess { DebugLogger.logDebug(TAG, "storeToDataBase: DONE") }
    }
}
