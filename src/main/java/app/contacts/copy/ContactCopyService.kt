package app.contacts.copy

import app.task.model.Task2
import app.task.model.getContactUuid
import app.task.model.withContact
import app.workspace2.WorkspacePreferences
import contact2.Contact
import io.reactivex.Single

class ContactCopyService(
    private val contactUseCase: ContactUseCase,
    private val workspaceManager: WorkspacePreferences
) {

    /**
     * copyContact, duplicateContact, cloneContact and makeContactCopy make the identical call with
     * the same mode and flag.
     */
    fun copyContact(contactId: String): Single<String> {
        return contactUseCase.useFullContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun duplicateContact(contactId: String): Single<String> {
        return contactUseCase.useFullContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun cloneContact(contactId: String): Single<String> {
        return contactUseCase.useFullContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun makeContactCopy(contactId: String): Single<String> {
        return contactUseCase.useFullContactId(
            FullContactId(contactId),
            ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
            false
        )
    }

    fun copyContactTask(task: Task2): Single<Task2> {
        // Deferred so the task's contact uuid and the workspace id are read at subscription, not
        // when the Single is built.
        return Single.defer {
            // A task without a contact uuid is returned unchanged and the use case is never
            // called.
            val contactUuid = task.getContactUuid() ?: return@defer Single.just(task)

            val currentWorkspaceId = workspaceManager.workspaceId

            contactUseCase.useFullContactId(
                FullContactId(contactUuid, currentWorkspaceId),
                ContactUseCase.ContactUseMode.MakeCopyInCurrentWorkspace,
                false
            ).map { copyId ->
                if (copyId != contactUuid) {
                    // The task is rebuilt only when the returned id differs from its contact uuid;
                    // otherwise the same instance passes through.
                    task.withContact(copyId)
                } else
                    task
            }
        }
    }

    fun resolveContact(contactUuid: String): Single<String> {
        return contactUseCase.useContactByUuid(contactUuid, null)
    }

    /**
     * Stores with sync off; updateContact makes the identical call.
     */
    fun saveContact(contact: Contact): Single<Contact> {
        return contactUseCase.storeContact(contact, sync = false)
    }

    fun updateContact(contact: Contact): Single<Contact> {
        return contactUseCase.storeContact(contact, sync = false)
    }

    fun moveContactToWorkspace(contact: Contact, workspaceId: String): Single<Contact> {
        return contactUseCase.useContactInWorkspace(contact, workspaceId, false)
    }

    fun copyContacts(contactUuids: List<String>): Single<List<String>> {
        // Each uuid is wrapped without a workspace id, unlike in copyContactTask.
        return contactUseCase.useFullContactIds(contactUuids.map { FullContactId(it) })
    }

}
