/*
 * Removes contact or single messages from the repository with different sync behaviour.
 * removeAllContactMessages calls deleteMessagesForContact and never syncs. removeMessage always
 * syncs all data after a successful delete. removeContactMessagesWithSync calls removeAllMessages
 * and passes the caller's flag to syncOnComplete.
 */
package app.messages.usecase

import app.businesscard3.BusinessCardMessageRepository
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import io.reactivex.Completable

class RemoveMessagesUseCase(
    private val repository: BusinessCardMessageRepository,
    private val syncUseCase: SyncLocalCallsUseCase
) {
    fun removeAllContactMessages(contactId: String): Completable =
        repository.deleteMessagesForContact(contactId)

    fun removeMessage(messageId: String): Completable =
        repository.removeMessage(messageId).doOnComplete {
            syncAllDataAfterRemove()
        }

    fun removeContactMessagesWithSync(contactId: String, sync: Boolean): Completable =
        repository.removeAllMessages(contactId)
            .syncOnComplete(syncUseCase, sync)

    private fun syncAllDataAfterRemove() {
        syncUseCase.syncAllData()
    }
}
