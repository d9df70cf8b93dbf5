/*
 * Ensures a contact has a counterpart in a target workspace and emits that counterpart's uuid. It
 * first looks among the copies from the aggregator for one already in the workspace. Failing that,
 * it searches the workspace for a contact with the same phone set. Failing both, it asks the
 * repository for the contact's summary in that workspace. Every path syncs the chosen contact
 * through contactInfoUseCase, and the result then passes through syncOnSuccess. The batch method
 * runs the single copy in sequence.
 */
package app.contacts.copy

import app.account2.abbreviate
import app.contacts.dao.ContactDataDTO
import app.contacts.dao.ContactRepository
import app.contacts.dao.normalizedPhones
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnSuccess
import app.logging.AppLog.DebugLogger
import app.util2.unwrapValue
import app.workspace2.WorkspacePreferences
import contact2.Contact
import contact2.ContactRepository as ContactInfoUseCase
import io.reactivex.Single
import io.reactivex.Observable
import com.gojuno.koptional.toOptional

class CopyContactUseCase(
        private val repository: ContactRepository,
        private val syncUseCase: SyncLocalCallsUseCase,
        private val workspaceManager: WorkspacePreferences,
        private val getContactCopiesUseCase: ContactAggregator,
        private val contactInfoUseCase: ContactInfoUseCase,
) {
    private fun findContactInWorkspace(contacts: List<Contact>, workspaceId: String): Contact? {
        return contacts.firstOrNull { it.workspaceId == workspaceId }
    }

    private fun containsContactInWorkspace(contacts: List<Contact>, workspaceId: String): Boolean {
        return contacts.any { it.workspaceId == workspaceId }
    }

    private fun getContactCopies2(contactUuid: String) = getContactCopiesUseCase.getContacts(contactUuid)

    fun copyContactToWorkspace(contactUuid: String, workspaceId: String, sync: Boolean): Single<String> {
        val copySource = getContactCopies2(contactUuid).flatMap { copies: List<Contact> ->
            if (containsContactInWorkspace(copies, workspaceId)) {
                // The non-null assertion holds because the same workspace predicate matched just
                // above.
                val copy = findContactInWorkspace(copies, workspaceId)!!
                DebugLogger.logDebug(
                        "CopyContactUseCase",
                        "copyIfNeed: Got copy : ${copy.uuid.abbreviate()} -> skip"
                )
                // An existing copy is only synced and returned; its position is not touched.
                return@flatMap contactInfoUseCase.syncContact(copy.uuid, sync)
                        .toSingle { copy.uuid };
            }

            findContactWithCopies(contactUuid, workspaceId).flatMap {
                // The Optional from the phone search unwraps to the matching contact or null.
                val exact = it.unwrapValue()
                DebugLogger.logDebug(
                        "CopyContactUseCase",
                        "makeCopyIfNeed: exact : $exact"
                )
                if (exact != null) {
                    val contactCopyUuid = exact.uuid
                    // A match with no anchor falls back to the source uuid, which then skips the
                    // position update below.
                    val anchor = exact.anchorContactId ?: contactUuid

                    // The position is rewritten only when the match is another contact anchored
                    // elsewhere. For example, source c with match b anchored to a moves b in the
                    // workspace with anchor a, then syncs b and returns b.
                    if (contactCopyUuid != contactUuid && anchor != contactUuid) {
                        repository.updateContactPosition(contactCopyUuid, workspaceId, anchor).andThen(
                                contactInfoUseCase.syncContact(
                                        contactCopyUuid,
                                        sync
                                )
                        ).toSingle { contactCopyUuid }
                    } else {
                        // The match is the source itself or already anchored to it, so it is only
                        // synced.
                        contactInfoUseCase.syncContact(exact.uuid, sync).toSingle { exact.uuid }
                    }
                } else {
                    DebugLogger.logDebug(
                            "CopyContactUseCase",
                            "makeCopyIfNeed: copyContactAnchored "
                    )
                    // With no match, the source is synced first, then the repository's summary for
                    // it in the workspace yields a uuid that is synced in turn and emitted.
                    contactInfoUseCase.syncContact(contactUuid, sync).andThen(
                            repository.getContactSummary(
                                    contactUuid,
                                    workspaceId
                            )
                    ).flatMap {
                        contactInfoUseCase.syncContact(it, sync)
                                .toSingle { it }
                    }
                }
            }
        }

        return copySource.syncOnSuccess(syncUseCase, sync, workspaceId)
    }

    /**
     * Loads the source details, queries the workspace by its normalized phones, then keeps only a
     * contact whose phone set is equal.
     */
    private fun findContactWithCopies(contactUuid: String, workspaceId: String) =

            /**
             * Find copies by phone numbers AND waiting for contact data
             */

            repository.getContactDetails(contactUuid)
                    .flatMap { contact: ContactDataDTO ->
                        repository.getContactsByPhonesInWorkspace(
                                contact.normalizedPhones(),
                                workspaceId
                        ).map { contacts ->
                            contact to contacts
                        }

                    }
                    .map { (contact, contacts) ->
                        val phones = contact.normalizedPhones()
                        // Comparison is by set, so order and repeats are ignored: phones
                        // ["1","2","2"] match ["2","1"].
                        val match =
                                contacts.firstOrNull { phones.isSamePhoneList(it.phones) }
                        // No equal set gives an empty Optional, which sends the caller down the
                        // summary path.
                        match.toOptional()
                    }


    fun copyContactsToWorkspace(
            contactUuids: List<String>,
            workspaceId: String,
            sync: Boolean
    ): Single<List<String>> {

        // concatMapSingle copies one uuid at a time, keeps the input order in the output list, and
        // fails the whole list on the first error.
        return Observable.fromIterable(contactUuids)
                .concatMapSingle { uuid ->
                    copyContactToWorkspace(
                            uuid,
                            workspaceId,
                            sync
                    )
                }
                .toList()
    }

    companion object {
    }
}
