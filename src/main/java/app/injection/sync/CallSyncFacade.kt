/*
 * Deletes every stored call of one contact, then passes that Completable to syncOnComplete with
 * the sync use case and the sync flag, which defaults to true.
 */
package app.injection.sync

import app.contacts.di.SyncLocalCallsUseCase as SyncUseCase
import app.contacts.di.syncOnComplete
import app.database.CallDao
import io.reactivex.Completable

class CallSyncFacade(private val callRepository: CallDao, private val syncUseCase: SyncUseCase) {

    fun syncCall(contactUuid: String, sync: Boolean = true): Completable {
        return callRepository.deleteContactCalls(contactUuid).syncOnComplete(syncUseCase, sync)
    }
}
