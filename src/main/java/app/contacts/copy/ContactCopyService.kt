/*
 * Wraps ContactUseCase so callers can copy, resolve, save or move contacts with one call each,
 * every call returning the use case's Single unchanged or mapped. Several single-id copy methods
 * send the identical request: the bare id, MakeCopyInCurrentWorkspace and false. Only the task
 * path qualifies the id with the active workspace read from WorkspacePreferences, and it swaps the
 * task's contact for the copy when one is made.
 */
package app.contacts.copy

import app.task.model.Task
import app.task.model.contactUuid
import app.task.model.withContact
import app.workspace2.WorkspacePreferences
import contact2.Contact
import io.reactivex.Single

class ContactCopyService(
    private val contactUseCase: ContactUseCase,
    private val workspaceManager: WorkspacePreferences
) {

    /**
     * The id is wrapped without a workspace, and the returned uuid is whatever the use case chose.
     */
    fun copyContact(contactId: String): Single<String> {
        return contactUseCase.useContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun duplicateContact(contactId: String): Single<String> {
        return contactUseCase.useContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun cloneContact(contactId: String): Single<String> {
        return contactUseCase.useContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun makeContactCopy(contactId: String): Single<String> {
        return contactUseCase.useContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun copyContactTask(task: Task): Single<Task> {
        // Deferring reads the task's contact and the active workspace id at subscription time, not
        // when this method is called.
        return Single.defer {
            // A task with no contact is emitted as is, and no use-case call is made.
            val contactUuid = task.contactUuid ?: return@defer Single.just(task)

            val currentWorkspaceId = workspaceManager.getCurrentActiveWorkspaceId()

            // The copy is requested for the id qualified with the active workspace, unlike the
            // single-id methods above.
            contactUseCase.useContactId(
                FullContactId(contactUuid, currentWorkspaceId),
                ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
                false
            ).map { copyId ->
                if (copyId != contactUuid) {
                    // If the use case returns the same uuid, the original task instance is kept;
                    // only a different copy id builds a new task through withContact.
                    task.withContact(copyId)
                } else
                    task
            }
        }
    }

    fun resolveContact(contactUuid: String): Single<String> {
        return contactUseCase.useContactUuid(contactUuid, null)
    }

    fun saveContact(contact: Contact): Single<Contact> {
        // Saving and updating make the same call, both with sync off.
        return contactUseCase.useContact(contact, sync = false)
    }

    fun updateContact(contact: Contact): Single<Contact> {
        return contactUseCase.useContact(contact, sync = false)
    }

    fun moveContactToWorkspace(contact: Contact, workspaceId: String): Single<Contact> {
        return contactUseCase.useContactInWorkspace(contact, workspaceId, false)
    }

    fun copyContacts(contactUuids: List<String>): Single<List<String>> {
        // Each uuid is wrapped without a workspace, and the result list comes straight from the
        // use case.
        return contactUseCase.useContactIds(contactUuids.map { FullContactId(it) })
    }

}
