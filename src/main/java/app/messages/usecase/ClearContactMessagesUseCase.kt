/*
 * Removes all stored messages of one contact and, once that completes, starts a full sync of local
 * call data; a failed removal skips the sync.
 */
package app.messages.usecase

import app.businesscard3.BusinessCardMessageRepository
import app.contacts.di.SyncLocalCallsUseCase
import io.reactivex.Completable

class ClearContactMessagesUseCase(
    private val repository: BusinessCardMessageRepository,
    private val syncUseCase: SyncLocalCallsUseCase
) {
    fun clearContactMessages(contactId: String): Completable =
        repository.removeAllMessages(contactId).doOnComplete {
            syncAllDataAfterClear()
        }

    private fun syncAllDataAfterClear() {
        syncUseCase.syncAllData()
    }
}
