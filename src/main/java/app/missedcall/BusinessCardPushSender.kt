/*
 * Saves a business card message for the contact behind a phone number and then sends it, choosing
 * the workspace from an optional id. The entry point is sendBusinessCard, which routes either to a
 * named workspace, when that workspace exists, or to the current one. Both paths normalize the
 * phone, resolve the contact, adapt it to the workspace, then save and send the message and
 * trigger a sync. A contact that cannot be resolved ends the chain as a plain completion, so
 * nothing is saved or sent and no error is raised.
 */
package app.missedcall

import app.account2.randomUuid
import app.businesscard2.BusinessCardMessage
import app.callerid.BusinessCardSender
import app.contacts.copy.ContactCopyService
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.logging.Logger
import app.messages.usecase.AddMessageUseCase
import com.gojuno.koptional.Optional as Optional2
import com.gojuno.koptional.Some
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis
import app.util2.flatMapOptionalSingle
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import app.workspace2.observeCurrentWorkspaceId
import app.workspace2.observeWorkspaceExists
import contact2.Contact
import contact2.ContactRepositoryImpl
import io.reactivex.Completable
import io.reactivex.Single

class BusinessCardPushSender(private val contactUseCase: ContactRepositoryImpl,
                             private val workspaceManager: WorkspacePreferences,
                             private val workspaceStateManager: WorkspaceState,
                             private val saveBusinessCardMessageUseCase: AddMessageUseCase,
                             private val assistantBusinessCardUseCase: BusinessCardSender,
                             val contactCopyHandler: ContactCopyService,
                             private val syncUseCase: SyncLocalCallsUseCase,
                             private val phoneNumberHelper: PhoneFormatter) {

    /**
     * Looks the contact up by the normalized phone, and falls back to the observing query only
     * when the first lookup yields no value.
     */
    private fun getContactForPhone(normalizedPhone: String) = contactUseCase.findContactByPhone(normalizedPhone)
            .flatMap { fetchContactIfMissing(normalizedPhone, it) }

    private fun fetchContactIfMissing(normalizedPhone: String, optional: Optional2<Contact>) = when {
        optional !is Some -> contactUseCase.observeContactByPhone(normalizedPhone)
        else -> Single.just(optional)
    }

    /**
     * A null workspaceId skips the existence check and goes straight to the current workspace.
     */
    private fun dispatchPushMessage(workspaceId: String?, phone: String, msg: String) = when {
        workspaceId != null -> workspaceStateManager.observeWorkspaceExists(workspaceId)
                .flatMapCompletable { hasSuchWorkspace -> handleWorkspaceCheck(phone, msg, workspaceId, hasSuchWorkspace) }
        else -> sendToCurrentWorkspace(phone, msg)
    }

    /**
     * An id for a workspace that does not exist is logged and then handled like a null id, so the
     * card still goes out from the current workspace.
     */
    private fun handleWorkspaceCheck(phone: String, msg: String, workspaceId: String, hasSuchWorkspace: Boolean) = if (hasSuchWorkspace) sendToWorkspace(phone, msg, workspaceId)
    else {
        Logger.Default.d("Push", "No such workspace: $workspaceId")
        sendToCurrentWorkspace(phone, msg)
    }

    private fun sendToCurrentWorkspace(phone: String, msg: String): Completable = phoneNumberHelper.normalizeNumber(phone).let { normalizedPhone ->
        getContactForPhone(normalizedPhone).flatMapOptionalSingle { contactCopyHandler.updateContact(it) }
                .flatMapCompletable { handleContactResolved(msg, normalizedPhone, it) }
    }

    /**
     * Only a resolved contact produces a message, and the current workspace id is read fresh each
     * time. The sync is chained after the save and send, so it starts only once both have
     * completed.
     */
    private fun handleContactResolved(msg: String, normalizedPhone: String, optional: Optional2<Contact>) = when {
        optional is Some -> workspaceManager.observeCurrentWorkspaceId().flatMapCompletable { workspaceId -> saveBusinessCardMessage(optional.value, msg, normalizedPhone, workspaceId) }
                .syncOnComplete(syncUseCase, true)
        else -> Completable.complete()
    }

    /**
     * The message's workspace is the contact's own when it has one, otherwise the current
     * workspace. The value now fills the last two timestamp arguments, so those two are always
     * equal. andThen makes sending wait for the save to complete, and a failed save means the card
     * is never sent.
     */
    private fun saveBusinessCardMessage(contact: Contact, msg: String, normalizedPhone: String, workspaceId: String): Completable {
        val now = currentTimeMillis()
        return BusinessCardMessage(randomUuid(), null, contact.workspaceId ?: workspaceId, msg,
                normalizedPhone, contact.uuid, contact.workspaceId, currentTimeMillis(), false, false, now, now).let { message ->
            saveBusinessCardMessageUseCase.addMessage(message).andThen(assistantBusinessCardUseCase.sendBusinessCard(message, contact))
        }
    }

    /**
     * Unlike the current-workspace path, this path first moves the contact into the given
     * workspace instead of updating it in place.
     */
    private fun sendToWorkspace(phone: String, msg: String, workspaceId: String) = phoneNumberHelper.normalizeNumber(phone).let { normalizedPhone ->
        getContactForPhone(normalizedPhone).flatMapOptionalSingle { contactCopyHandler.moveContactToWorkspace(it, workspaceId) }.flatMapCompletable { sendInWorkspaceContact(workspaceId, msg, normalizedPhone, it) }
    }

    /**
     * The message is stamped with the target workspaceId whatever the contact's own workspace is.
     * The sync is chained only after the save and the send finish.
     */
    private fun sendInWorkspaceContact(workspaceId: String, msg: String, normalizedPhone: String, contactOptional: Optional2<Contact>) = when {
        contactOptional is Some -> {
            val now = currentTimeMillis()
            BusinessCardMessage(randomUuid(), null, workspaceId, msg,
                    normalizedPhone, contactOptional.value.uuid, contactOptional.value.workspaceId, currentTimeMillis(), false, false, now, now).let { message ->
                saveBusinessCardMessageUseCase.addMessage(message).andThen(assistantBusinessCardUseCase.sendBusinessCard(message, contactOptional.value)).syncOnComplete(syncUseCase, true)
            }
        }
        else -> Completable.complete()
    }

    /**
     * Deferred, so the workspace check and every lookup start only on subscription, and they run
     * again for each new subscription.
     */
    fun sendBusinessCard(phone: String, msg: String, workspaceId: String?): Completable = Completable.defer { dispatchPushMessage(workspaceId, phone, msg) }

}
