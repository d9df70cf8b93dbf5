package app.calls.di2

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.search.base.domain.ContactSearch
import app.calllog.merge.CallerContact
import app.contacts.remote.ContactDC
import app.devicecontacts.DeviceContactRepository
import contacts2.SimpleDeviceContact
import io.reactivex.Completable
import app.di4.DebugLogger

/**
 * Saves contacts as caller contacts, toggling search triggers around large batches.
 */
class SaveContactsUseCase(
    private val database: AppDatabase,
    private val saveCallerInfoUseCase: SaveCallerInfoUseCase,
    private val addressBookRepository: DeviceContactRepository,
) {
    companion object {
        private const val TAG = "SaveContactsUseCase"
    }

    /**
     * Creates a [Completable] that drops or restores search triggers when contact search handling
     * is enabled and there are at least 50 contacts.
     */
    private fun createDropRestoreCompletable(
        contactsSize: Int,
        drop: Boolean,
        handleContactSearch: Boolean = true,
    ): Completable {
        // The check and the trigger update run at subscription time, not when the Completable is
        // built.
        return Completable.fromAction {
            // Triggers change only for batches of 50 or more. For example, 49 contacts skip the
            // update and 50 contacts drop or restore.
            val skipCondition = !(handleContactSearch && contactsSize >= 50)

            DebugLogger.instance.logDebug(TAG, "dropOrRestoreTriggers: skipCondition:$skipCondition")
            // If the contacts are not enough, skip the dropping and restoring of triggers
            if (skipCondition) return@fromAction
            DebugLogger.instance.logDebug(TAG, "dropOrRestoreTriggers: dropOrRestoreTriggersAndVirtualTables")
            ContactSearch.updateTriggers(database, drop)
        }
    }

    /**
     * Saves a list of contacts by mapping them to caller contacts,
     * applying trigger logic if needed, and persisting to the database.
     */
    fun saveContacts(contacts: List<ContactDC>): Completable {
        // The device contacts are fetched once per call and shared for matching every contact in
        // the list.
        return addressBookRepository.getDeviceContacts()
            .map { deviceBookContacts ->
                contacts.map { contact ->
                    buildCallerContact(contact, deviceBookContacts)
                }
            }
            .flatMapCompletable { callerContacts ->
                val contactsSize = callerContacts.size

                // isDropped is read when the device contacts arrive. If it is already true, this
                // call neither drops nor restores, so restoring is left to whoever dropped.
                DebugLogger.instance.logDebug(TAG, "saveContacts: $contactsSize :: isDropped: ${ContactSearch.isDropped()}")
                // Check whether the search triggers are already dropped
                if (!ContactSearch.isDropped()) {
                    // Drop and restore triggers
                    Completable.complete()
                        .andThen(createDropRestoreCompletable(contactsSize, drop = true))
                        .andThen(
                            saveCallerInfoUseCase.saveCallerInfo(callerContacts)
                                .onErrorResumeNext { error ->
                                    createDropRestoreCompletable(contactsSize, drop = false)
                                        .andThen(Completable.error(error))
                                }
                        )
                        .andThen(createDropRestoreCompletable(contactsSize, drop = false))
                } else {
                    // Save data to DB
                    saveCallerInfoUseCase.saveCallerInfo(callerContacts)
                }
            }
            .doOnComplete {
                // This logs under the "SyncCallsRepository" tag, not TAG.
                DebugLogger.instance.logInfo("SyncCallsRepository", "storeToDataBase: DONE")
            }
    }

    /**
     * Finds a device contact whose phone numbers contain all of the phone numbers of the given [contact].
     *
     * @param deviceBookContacts The list of contacts from the device address book.
     * @param contact The application's contact model to match against.
     * @return A [SimpleDeviceContact] if a matching device contact is found, or null otherwise.
     */
    private fun findDeviceContact(
        deviceBookContacts: List<SimpleDeviceContact>,
        contact: ContactDC,
    ): SimpleDeviceContact? {
        // Only the normalized form is compared. Duplicate numbers don't matter, because
        // containsAll ignores how often each one appears.
        val contactNumbers = contact.phones?.map { it.normalizedPhone }
        // Without this guard, an empty list would match the first device contact, since
        // containsAll of an empty list is true.
        return if (contactNumbers.isNullOrEmpty()) {
            null
        } else {
            // The first device contact holding every number wins. It may have extra numbers of its
            // own.
            deviceBookContacts.find { it.normalizedPhones.containsAll(contactNumbers) }
        }
    }

    /**
     * Builds a caller contact from the given contact and device contacts list.
     */
    private fun buildCallerContact(
        contact: ContactDC,
        deviceBookContacts: List<SimpleDeviceContact>,
    ): CallerContact {
        // Only the map's values are kept. A null map yields no calls.
        val callsLog = contact.callersInfo?.values?.toList() ?: emptyList()
        val deviceContact = findDeviceContact(deviceBookContacts, contact) // Find the device contact for this specific contact.
        // The fourth argument is passed positionally as null.
        return CallerContact(
            contact = contact,
            callers = callsLog,
            deviceContact = deviceContact,
            null,
        )
    }
}
