/*
 * Turns a contact reference into a contact uuid the caller can use, according to a ContactUseMode:
 * keep it, switch the current workspace to the contact's, or copy it into the current workspace
 * (always, or only when personal). useContactId and useContactIds pick the branch.
 * makeCopyInWorkspace and copyUuidsToWorkspace read the current workspace id, load the contacts
 * and copy those not already in that workspace through CopyContactUseCase. A sync for that
 * workspace is attached only when the resulting uuids differ from the input. Only the
 * single-contact copy path also reports the old and new uuid to the link listener.
 */
package app.contacts.copy

import app.account2.short
import app.contact.details.ContactLink
import app.contact.details.ContactLinkListener
import app.contacts.AppLogger
import app.contacts.copy.ContactUseCase.ContactUseMode.*
import app.contacts.dao.ContactRepository
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnSuccess
import app.sync3.belongsToWorkspace
import app.util2.unwrap
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceSwitcher
import app.workspace2.observeCurrentWorkspaceId
import contact2.Contact
import io.reactivex.Single

/**
 * Keeps no mutable state of its own; each call builds a fresh Rx chain over the injected
 * collaborators.
 */
class ContactUseCase(
    private val workspaceManager: WorkspacePreferences,
    private val contactRepository: ContactRepository,
    private val copyContactUseCase: CopyContactUseCase,
    private val switchWorkspaceUseCase: WorkspaceSwitcher,
    private val contactLinkChangedListener: ContactLinkListener,
    private val syncUseCase: SyncLocalCallsUseCase,

    ) {
    /**
     * DoNothing and SwitchWorkspace return the input uuid unchanged. The two copy modes may return
     * a different uuid when a copy is made.
     */
    enum class ContactUseMode { DoNothing, SwitchWorkspace, MakeCopyInCurrentWorkspace, MakeCopyInCurrentWorkspaceOnlyIfPersonal }

    companion object {
        /**
         * Log tag for every debug line written by this class.
         */
        const val TAG = "ContactUsedHandler"
    }

    /**
     * Resolves the contact, then reloads it from the repository by the resulting uuid, so a copy
     * is returned when one was made.
     */
    fun useContact(
        contact: Contact,
        mode: ContactUseMode = MakeCopyInCurrentWorkspace,
        sync: Boolean = true
    ): Single<Contact> {
        return useContactId(contact.toFullContactId(), mode, sync)
            .flatMap { s -> contactRepository.getContact(s) }
    }

    /**
     * A null contactWorkspaceId counts as personal in MakeCopyInCurrentWorkspaceOnlyIfPersonal
     * mode.
     */
    fun useContactUuid(
        contactUuid: String, contactWorkspaceId: String?,
        mode: ContactUseMode = MakeCopyInCurrentWorkspace,
        sync: Boolean = true
    ): Single<String> {
        return useContactId(FullContactId(contactUuid, contactWorkspaceId), mode, sync)
    }

    fun useContactId(
        contactId: FullContactId,
        mode: ContactUseMode = MakeCopyInCurrentWorkspace,
        sync: Boolean = true
    ): Single<String> {
        val contactUuid = contactId.contactUuid
        val contactWorkspaceId = contactId.workspaceId

        return when (mode) {
            DoNothing -> {
                Single.just(contactUuid)
                    .doOnSuccess {
                        AppLogger.d(
                            TAG,
                            "onUseContact: $mode : ${contactUuid.short}"
                        )
                    }
            }

            // The emitted uuid stays the same; only the current workspace changes, and the uuid is
            // emitted after the switch completes.
            SwitchWorkspace -> {
                switchWorkspaceUseCase.switchToContactWorkspace(contactUuid, contactWorkspaceId)
                    .doOnComplete { AppLogger.d(TAG, "onUseContact: $mode : ${contactUuid.short}") }
                    .toSingle { contactUuid }
            }

            MakeCopyInCurrentWorkspace -> {
                makeCopyInWorkspace(contactUuid, sync)
                    .doOnSuccess {
                        AppLogger.d(
                            TAG,
                            "onUseContact: $mode : ${contactUuid.short} -> ${it.short}"
                        )
                    }
            }

            // A non-null caller-given workspace id skips the repository. With a null id,
            // getContactName decides: a present value keeps the uuid, an empty one triggers a copy
            // into the current workspace.
            MakeCopyInCurrentWorkspaceOnlyIfPersonal -> {
                if (contactWorkspaceId != null) {
                    Single.just(contactUuid)
                        .doOnSuccess {
                            AppLogger.d(
                                TAG,
                                "onUseContact: $mode : ${contactUuid.short}"
                            )
                        }
                } else contactRepository.getContactName(contactUuid)
                    .flatMap { optional ->
                        if (optional.unwrap() != null) Single.just(contactUuid)
                        else makeCopyInWorkspace(contactUuid, sync)
                    }
                    .doOnSuccess {
                        AppLogger.d(
                            TAG,
                            "onUseContact: $mode : ${contactUuid.short} -> ${it.short}"
                        )
                    }

            }
        }
    }

    /**
     * Copies into the given workspaceId instead of the current one. The getContactName value is
     * discarded; the chain goes on only once that lookup succeeds.
     */
    fun useContactUuidInWorkspace(
        contactId: FullContactId,
        workspaceId: String,
        sync: Boolean
    ): Single<String> {
        val contactUuid = contactId.contactUuid

        return contactRepository.getContactName(contactUuid)
            .flatMap { _ ->
                contactRepository.getContact(contactUuid)
                    .flatMap { contact -> copyContactToWorkspace(contact, workspaceId) }
                    .map { newCopyUuid -> newCopyUuid to workspaceId }
                    .flatMap { (newUuid, workspace) ->
                        copyUuidIfChanged(newUuid, contactUuid, workspace, sync)
                    }
            }
            .doOnSuccess {
                AppLogger.d(
                    TAG,
                    "onContactUsedInWorkspace : ${contactUuid.short} -> ${it.short}"
                )
            }
    }

    /**
     * Pairs the resulting uuid with the current workspace id so that any sync targets the
     * workspace the copy went to.
     */
    private fun makeCopyInWorkspace(contactUuid: String, sync: Boolean): Single<String> {

        return workspaceManager.observeCurrentWorkspaceId()
            .flatMap { workspaceId ->
                contactRepository.getContact(contactUuid)
                    .flatMap { contact -> copyContactToWorkspace(contact, workspaceId) }
                    .map { newCopyUuid -> newCopyUuid to workspaceId }
            }
            .flatMap { (newUuid, workspace) ->
                copyUuidIfChanged(newUuid, contactUuid, workspace, sync)
            }
    }

    private fun copyContactToWorkspace(contact: Contact, workspaceId: String): Single<String> {
        // Deferred so the membership check and the copy call run on subscription, not when the
        // chain is assembled.
        return Single.defer {
            // If the contact already belongs to the target workspace, its own uuid comes back,
            // with no copy and no relink. The copy branch passes false as the last argument.
            if (contact.belongsToWorkspace(workspaceId))
                Single.just(contact.uuid)
            else
                copyContactUseCase.copyContactToWorkspace(contact.uuid, workspaceId, false)
                    .doOnSuccess { newUuid ->
                        relinkIfChanged(contact.toFullContactId(), FullContactId(newUuid, workspaceId))
                    }
        }
    }

    /**
     * Example: newUuid "b" and contactUuid "a" give a Single with syncOnSuccess for the workspace.
     * If both are "a", the plain Single is returned and no sync is attached.
     */
    private fun copyUuidIfChanged(
        newUuid: String,
        contactUuid: String,
        workspace: String,
        sync: Boolean,
    ) = Single.just(newUuid)
        .let { single ->
            if (newUuid != contactUuid)
                single.syncOnSuccess(syncUseCase, sync, workspace)
            else single
        }

    /**
     * Example: old uuid "a" copied to new uuid "b" fires onLinkChanged(a, b). A contact that was
     * not copied keeps its uuid and fires nothing.
     */
    private fun relinkIfChanged(oldId: FullContactId, newId: FullContactId) {
        if (oldId.contactUuid != newId.contactUuid) {
            contactLinkChangedListener.onLinkChanged(
                oldId.toContactLink(),
                newId.toContactLink()
            )
        }
    }

    /**
     * Member extensions, so they can only be called where a ContactUseCase is the receiver in
     * scope.
     */
    fun FullContactId.toContactLink() = ContactLink(contactUuid, workspaceId)

    fun Contact.toFullContactId() = FullContactId(uuid, workspaceId)

    /**
     * Same as useContactUuidInWorkspace, but emits the Contact loaded by the resulting uuid.
     */
    fun useContactInWorkspace(
        contact: Contact,
        workspaceId: String,
        sync: Boolean,
    ) = useContactUuidInWorkspace(contact.toFullContactId(), workspaceId, sync)
        .flatMap { uuid -> contactRepository.getContact(uuid) }


    /**
     * Batch form of useContactId. The result keeps the order and length of contactIds.
     */
    fun useContactIds(
        contactIds: List<FullContactId>,
        mode: ContactUseMode = MakeCopyInCurrentWorkspace,
        sync: Boolean = true
    ): Single<List<String>> {
        // An empty list returns at once, with no repository calls, switching or logging.
        if (contactIds.isEmpty())
            return Single.just(emptyList())

        // A one-element list takes the single-contact path, so that case also gets relinking and
        // the per-contact checks.
        if (contactIds.size == 1)
            return useContactId(contactIds[0], mode, sync).map { s -> listOf(s) }

        val contactUuids = contactIds.map { it.contactUuid }
        return when (mode) {
            DoNothing -> {
                Single.just(contactUuids)
                    .doOnSuccess {
                        AppLogger.d(
                            TAG,
                            "onUseContact: $mode : ${contactUuids.short}"
                        )
                    }
            }

            // Only the first id's workspace is switched to; every uuid is returned unchanged.
            SwitchWorkspace -> {
                switchWorkspaceUseCase.switchToContactWorkspace(
                    contactIds[0].contactUuid,
                    contactIds[0].workspaceId
                )
                    .doOnComplete {
                        AppLogger.d(
                            TAG,
                            "onUseContact: $mode : ${contactUuids.short}"
                        )
                    }
                    .toSingle { contactUuids }
            }

            MakeCopyInCurrentWorkspace -> {
                copyUuidsToWorkspace(contactUuids, sync)
                    .doOnSuccess {
                        AppLogger.d(
                            TAG,
                            "onUseContact: $mode : ${contactUuids.short} -> ${it.short}"
                        )
                    }
            }

            MakeCopyInCurrentWorkspaceOnlyIfPersonal -> {
                // distinct() collapses repeated uuids, so each contact is looked up and copied at
                // most once.
                val withWorkspaceIds = contactIds.filter { it.workspaceId != null }
                    .map { it.contactUuid }.distinct()
                val withoutWorkspaceIds = contactIds.filter { it.workspaceId == null }
                    .map { it.contactUuid }.distinct()

                // Trace: ids A(ws1), B(null), C(null); stored B has workspace ws2, stored C has
                // none. with=[A] plus found [B]; without=[C]. Copying [C] yields [C'], so the
                // result is [A, B, C'].
                contactRepository.getContacts(withoutWorkspaceIds)
                    .map { contactsMap: Map<String, Contact> ->
                        // Ids given without a workspace whose stored contact has one are not copied
                        val foundInWorkspace = withoutWorkspaceIds
                            .filter { contactsMap[it]?.workspaceId != null }.distinct()
                        // Uuids missing from contactsMap also land here, because the safe call
                        // yields null for them.
                        val stillWithout = withoutWorkspaceIds
                            .filter { contactsMap[it]?.workspaceId == null }.distinct()
                        (withWorkspaceIds + foundInWorkspace) to stillWithout
                    }
                    .flatMap { (with, without) ->
                        copyUuidsToWorkspace(without, sync)
                            .doOnSuccess {
                                AppLogger.d(
                                    TAG,
                                    "onUseContact: $mode : ${contactUuids.short} -> ${it.short}"
                                )
                            }
                            .map { fromWithout ->
                                // Copied uuids replace the originals, the others map to themselves
                                val updatedIds = (without.mapIndexed { i, s -> s to fromWithout[i] } +
                                        with.map { it to it }).toMap()
                                // The !! holds because every input uuid is a key either from with
                                // or from without. Pairing fromWithout by index relies on
                                // copyUuidsToWorkspace returning uuids in input order. If a uuid
                                // sits in both lists, toMap keeps the later identity entry.
                                contactIds.map { updatedIds[it.contactUuid]!! }
                            }
                    }
            }
        }
    }

    /**
     * Batch form of makeCopyInWorkspace. The list is loaded and copied as a whole, and sync is
     * decided for the whole list.
     */
    private fun copyUuidsToWorkspace(
        contactUuids: List<String>,
        sync: Boolean,
    ): Single<List<String>> {
        return workspaceManager.observeCurrentWorkspaceId()
            .flatMap { workspaceId ->
                contactRepository.getContactsList(contactUuids)
                    .flatMap { contacts -> copyContactsToWorkspace(contacts, workspaceId) }
                    .map { newCopyUuids -> newCopyUuids to workspaceId }
            }
            .flatMap { (newUuids, workspace) ->
                copyUuidsIfChanged(newUuids, contactUuids, workspace, sync)
            }
    }

    /**
     * All-or-nothing: if any contact is outside the workspace, the whole list goes to the copy use
     * case, including contacts already inside it. No link listener is notified here.
     */
    private fun copyContactsToWorkspace(
        contacts: List<Contact>,
        workspaceId: String
    ) = Single.defer {

        val contactsInWorkspace =
            contacts.all { it.belongsToWorkspace(workspaceId) }
        val contactUuids = contacts.map { it.uuid }

        if (contactsInWorkspace) Single.just(contactUuids)
        else copyContactUseCase.copyContactsToWorkspace(contactUuids, workspaceId, sync = false)
    }

    /**
     * List equality compares element by element in order, so a single changed uuid attaches sync
     * for the whole batch.
     */
    private fun copyUuidsIfChanged(
        newUuids: List<String>,
        contactUuids: List<String>,
        workspace: String,
        sync: Boolean,
    ) = Single.just(newUuids)
        .let { single ->
            if (newUuids != contactUuids)
                single.syncOnSuccess(syncUseCase, sync, workspace)
            else single
        }
}
