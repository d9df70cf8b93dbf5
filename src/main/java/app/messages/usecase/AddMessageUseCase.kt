/*
 * Adds a business card message through the repository, then starts a full sync of local call data.
 */
package app.messages.usecase

import app.businesscard2.BusinessCardMessage
import app.businesscard3.BusinessCardMessageRepository
import app.contacts.di.SyncLocalCallsUseCase
import io.reactivex.Completable

class AddMessageUseCase(
    private val repository: BusinessCardMessageRepository,
    private val syncUseCase: SyncLocalCallsUseCase
) {
    fun addMessage(message: BusinessCardMessage): Completable =
        repository.addMessage(message).doOnComplete {
            syncAllDataAfterAdd()
        }

    private fun syncAllDataAfterAdd() {
        syncUseCase.syncAllData()
    }
}
