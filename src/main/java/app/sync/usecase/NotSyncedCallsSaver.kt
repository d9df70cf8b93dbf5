/*
 * Stores calls that have not been synced and creates a placeholder contact for each new phone
 * number. Call bodies are mapped to call infos and inserted. Each distinct normalized phone with
 * no existing contact gets a fresh contact and number row. The uuids of those new contacts then go
 * to the contact repository to update extended data. All database work sits inside
 * Single.fromCallable, so nothing runs until subscription.
 */
package app.sync.usecase

import ai.sync.calls.common.data.contacts.local.ContactDTO
import ai.sync.calls.common.data.contacts.local.ContactNumberDTO
import app.calls.mapper.CallInfoMapper
import app.calls.sync2.CallInfoBody
import app.contacts.dao.ContactDao
import app.contacts.dao.ContactNumberDao
import app.database.CallDao
import app.log.log
import logtag.LogTag
import app.util2.currentTimeMillis
import contact2.ContactRepository
import io.reactivex.Completable
import io.reactivex.Single
import java.util.UUID

class NotSyncedCallsSaver(
    private val localCallsRepository: CallDao,
    private val contactDAO: ContactDao,
    private val callInfoMapper: CallInfoMapper,
    private val contactNumbersDAO: ContactNumberDao,
    private val contactInfoUseCase: ContactRepository,
) {

    fun saveNotSyncedCalls(calls: List<CallInfoBody>): Completable {
        // An exception in the synchronous part becomes an onError of the returned Completable, and
        // the extended-data update is then skipped.
        return Single.fromCallable { saveCallsAndCreateContacts(calls) }
            .flatMapCompletable { updateExtendedContactData(it) }
    }

    private fun saveCallsAndCreateContacts(calls: List<CallInfoBody>): List<String> {
        log(LogTag.STREAM_TAG, { "save not synced calls $calls" })
        val callInfos = calls.map { callInfoMapper.fromCallBody(it) }
        log(LogTag.STREAM_TAG, { "save not synced calls $callInfos" })

        val contacts: MutableList<ContactDTO> = mutableListOf()
        val contactNumbers: MutableList<ContactNumberDTO> = mutableListOf()

        // Grouping by phone removes duplicates, so three calls from one number create one contact;
        // calls with a null or blank phone are still stored but create none.
        callInfos.filter { !it.normalizedPhone.isNullOrBlank() }.groupBy { it.normalizedPhone!! }.keys.forEach { phone ->
            if (contactDAO.findListByPhone(phone).isEmpty()) {
                // The random uuid is the key that ties the new contact to its number row below.
                val uuid = UUID.randomUUID().toString()
                contacts += ContactDTO(
                    uuid = uuid,
                    createdAt = currentTimeMillis(),
                    updatedAt = currentTimeMillis(),
                    // Only the number is known: the caller's info is still to be loaded
                    needLoadInfo = true,
                )
                contactNumbers += ContactNumberDTO(uuid, phone)
            }
        }
        // Contacts are written before their number rows, which reference them by uuid.
        localCallsRepository.insertCallInfos(callInfos)
        contactDAO.insertAllIgnore(contacts)
        contactNumbersDAO.insertAll(contactNumbers)
        // Only newly created uuids are returned; if every number already had a contact the list is
        // empty.
        return contacts.map { it.uuid }
    }

    private fun updateExtendedContactData(uuids: List<String>): Completable {
        log(LogTag.STREAM_TAG, { "updateExtendedContactDataIfNeed ${uuids.size}" })
        return contactInfoUseCase.updateExtendedContactDataIfNeed(uuids)
    }

}
