/*
 * Imports address book contacts into local storage and then runs a fixed series of follow-up
 * checks as one Completable. importContacts loads device contacts and converts each to a Contact
 * flagged as a device contact. It keeps those with at least one phone and hands them to
 * importIfNotEmpty, which may drop the contact search virtual tables around the save and restore
 * them afterwards. After the import come cleanUpEmptyExtendedData, the extended data check, the
 * duplicate check and the anchor id check. They are chained with andThen, so each starts only
 * after the previous one completes, and any error skips the rest. A single Stopwatch, reset on
 * subscription, is read for every timing log.
 */
package app.contacts4

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.search.base.domain.ContactSearch
import app.analytics.Time as Stopwatch
import app.analytics.logTimeCompletable
import app.di4.DebugLogger
import app.navigation.ScreenKey
import app.util2.mapSingleList
import contact2.Contact
import contact2.ContactRepository as ContactInfoUseCase
import contact2.toContact
import contacts2.SimpleDeviceContact
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.disposables.Disposable

class ImportContactsUseCase(
    private val getAddressBookOnlyContactsUseCase: DeviceContactImporter,
    private val contactInfoUseCase: ContactInfoUseCase,
    private val syncContactsWithoutDataUseCase: ContactInfoLoader,
    private val checkExtendedDataIntegrityUseCase: CheckExtendedDataIntegrityUseCase,
    private val checkContactDuplicates: DuplicateContactChecker,
    private val checkAnchorIdIntegrity: AnchorIntegrityChecker,
    private val database: AppDatabase
) {


    /**
     * handleContactSearch decides whether large imports touch the search virtual tables, and sync
     * is passed on to syncContacts. Both affect only the import step, not the later checks.
     */
    fun importContacts(handleContactSearch : Boolean = true, sync : Boolean = true): Completable {

        val time = Stopwatch()

        return getAddressBookOnlyContactsUseCase
            .importDeviceContacts()
            .doOnSubscribe { disposable: Disposable -> startTimer(time, disposable) }
            .doOnSuccess { contacts: List<SimpleDeviceContact> ->
                logAddressBookLoaded(time, contacts)
            }
            .mapSingleList { deviceContact ->
                deviceContact.toContact(isDeviceContact = true)
            }
            .map { contacts ->
                filterContactsWithData(contacts)
            }
            .flatMapCompletable { contactsWithData ->
                importContactsForList(handleContactSearch, sync, contactsWithData).doOnComplete { logCreateTime(time) }
            }
            // A failed import forgets the stored address book hash, so the next run imports again.
            .doOnError { getAddressBookOnlyContactsUseCase.deviceContactsHash.reset() }
            .andThen(syncContactsWithoutDataUseCase.cleanUpEmptyExtendedData())
            .doOnComplete { logSyncTime(time) }
            .andThen(
                checkExtendedDataIntegrityUseCase.check()
                .doOnComplete { logCheckExtendedDataTime(time) }
            )
            .andThen(checkContactDuplicates.checkDuplicates()
                .doOnComplete { logCheckContactDuplicatesTime(time) }
            )
            .andThen(checkAnchorIdIntegrity.checkIntegrity()
                .doOnComplete { logCheckAnchorIdTime(time) }
            )
    }

    private fun importContactsForList(
        handleContactSearch: Boolean,
        sync: Boolean,
        contactsWithData: List<Contact>
    ): Completable = deferImport(contactsWithData, handleContactSearch, sync)

    /**
     * Completable.defer postpones importIfNotEmpty until subscription, so ContactSearch.isDropped
     * is read when the import actually starts rather than when the chain is built.
     */
    private fun deferImport(
        contactsWithData: List<Contact>,
        handleContactSearch: Boolean,
        sync: Boolean
    ): Completable =
        Completable.defer {  importIfNotEmpty(contactsWithData, handleContactSearch, sync) }

    private fun importIfNotEmpty(
        contactsWithData: List<Contact>,
        handleContactSearch: Boolean,
        sync: Boolean
    ): Completable {
        return when {
            // An empty list completes at once: nothing is saved and the virtual tables are left as
            // they are.
            contactsWithData.isNotEmpty() -> {

                val isDropped = ContactSearch.isDropped()

                DebugLogger.instance.logDebug(ImportContactsUseCase.Companion.TAG,
                    "IMPORT: ContactSearch.isDropped: ${isDropped} :: handleContactSearch: ${handleContactSearch}")

                // If the search tables are already dropped, contacts are saved directly. Otherwise
                // they are dropped before the save and restored after it. If the save fails, they
                // are restored before the error is passed on.
                when {
                    isDropped -> createLocalContacts(contactsWithData, sync)

                    else -> {
                        // The drop, save and restore steps share the same size and
                        // handleContactSearch, so the drop and the restore are either both skipped
                        // or both run. An error from the drop step itself passes on without a
                        // restore, because onErrorResumeNext wraps only the save.
                        Completable.complete()
                            .andThen(dropOrRestoreTriggers(contactsWithData.size, true, handleContactSearch))
                            .andThen(createLocalContacts(contactsWithData, sync)
                                .onErrorResumeNext { error: Throwable ->
                                    dropOrRestoreTriggers(contactsWithData.size, false, handleContactSearch)
                                        .andThen(Completable.error(error))
                                })
                            .andThen(dropOrRestoreTriggers(contactsWithData.size, false, handleContactSearch))
                    }

                }
            }
            else -> Completable.complete()
        }
    }

    /**
     * Deferred so that createAndSyncContacts, and with it saveContacts, is called only when this
     * step is subscribed, after any drop step has completed.
     */
    private fun createLocalContacts(contactsWithData: List<Contact>, sync: Boolean) =
        Completable.defer { createAndSyncContacts(contactsWithData, sync) }

    private fun createAndSyncContacts(contactsWithData: List<Contact>, sync: Boolean): CompletableSource {
        // The sync runs only after the save completes, and duplicate uuids are removed first. For
        // example, contacts with uuids a, a and b are saved as three contacts but synced as [a,
        // b].
        val uuids = contactsWithData.map { it.uuid }.distinct()
        return contactInfoUseCase.saveContacts(
            contactsWithData, true, null
        )
        .logTimeCompletable(msg = "IMPORT: createLocalContacts:createContacts:${contactsWithData.size}")
        .andThen(
            contactInfoUseCase.syncContacts(uuids, sync,null, true)
        )
        .logTimeCompletable(msg = "IMPORT: createLocalContacts:syncContacts:${contactsWithData.size}")
    }

    /**
     * fromAction runs the size check and the table change only at subscription, so inside an
     * andThen chain it happens in order with the save.
     */
    private fun dropOrRestoreTriggers(
        contactsSize: Int,
        drop: Boolean,
        handleContactSearch: Boolean
    ) = Completable.fromAction { dropOrRestoreTriggersNow(handleContactSearch, contactsSize, drop) }

    private fun dropOrRestoreTriggersNow(
        handleContactSearch: Boolean,
        contactsSize: Int,
        drop: Boolean
    ) {
        // Triggers are only touched for imports of at least 50 contacts when contact search is handled
        val skip = !handleContactSearch || contactsSize < 50

        DebugLogger.instance.logWarning(ImportContactsUseCase.Companion.TAG, "dropOrRestoreTriggers:  $skip")

        // For example, with handleContactSearch true, 49 contacts return here, while 50 contacts
        // reach dropOrRestoreVirtualTables with the given drop flag.
        if (skip) {
            return
        }

        DebugLogger.instance.logWarning(ImportContactsUseCase.Companion.TAG, "dropOrRestoreTriggers: dropOrRestoreTriggersAndVirtualTables")

        ContactSearch.dropOrRestoreVirtualTables(database, drop)
    }

    /**
     * The Disposable is ignored; subscribing only resets the Stopwatch.
     */
    private fun startTimer(time: Stopwatch, disposable: Disposable) {
        time.reset()
    }

    /**
     * Logs under the name of ScreenKey.SYNC and again under TIME_TAG with the same message.
     */
    private fun logAddressBookLoaded(
        time: Stopwatch,
        contacts: List<SimpleDeviceContact>
    ) = logAddressBookLoaded(time, ScreenKey.SYNC, contacts)

    private fun logAddressBookLoaded(
        time: Stopwatch,
        prefix: ScreenKey,
        contacts: List<SimpleDeviceContact>
    ) {
        DebugLogger.instance.logDebug(
            prefix.name,
            "Import: getAddressBookOnlyContacts: ${contacts.size} :: END ${time.elapsed()} "
        )

        DebugLogger.instance.logWarning(
            ImportContactsUseCase.Companion.TIME_TAG, "Import: getAddressBookOnlyContacts: ${contacts.size} :: END ${time.elapsed()} "
        )
    }

    private fun filterContactsWithData(contacts: List<Contact>): List<Contact> {
        // Only the phone list decides: a contact with emails but no phones is dropped and never
        // saved by this import.
        return contacts.filter { it.phones.isEmpty().not() }
    }

    private fun logCreateTime(time: Stopwatch) {
        DebugLogger.instance.logWarning(
            ImportContactsUseCase.Companion.TIME_TAG, "Import: create: ${time.elapsed()} "
        )
    }

    private fun logSyncTime(time: Stopwatch) {
        DebugLogger.instance.logWarning(
            ImportContactsUseCase.Companion.TIME_TAG, "Import: syncContactsWithoutDataUseCase: ${time.elapsed()} "
        )
    }

    private fun logCheckExtendedDataTime(time: Stopwatch) {
        DebugLogger.instance.logWarning(
            ImportContactsUseCase.Companion.TIME_TAG, "Import: checkExtendedDataIntegrityUseCase: ${time.elapsed()} "
        )
    }

    private fun logCheckContactDuplicatesTime(time: Stopwatch) {
        DebugLogger.instance.logWarning(
            ImportContactsUseCase.Companion.TIME_TAG, "Import: checkContactDuplicates: ${time.elapsed()} "
        )
    }

    private fun logCheckAnchorIdTime(time: Stopwatch) {
        DebugLogger.instance.logWarning(
            ImportContactsUseCase.Companion.TIME_TAG, "Import: checkAnchorIdIntegrity: ${time.elapsed()} "
        )
    }

    companion object {
        private const val TAG = "Import"

        private const val TIME_TAG = "TimeOn"
    }
}
