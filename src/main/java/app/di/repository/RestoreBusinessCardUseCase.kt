/*
 * Restores one workspace's business card by returning the repository's loadCard Completable, with
 * a debug log added each time it is subscribed.
 */
package app.di.repository

import app.businesscard4.BusinessCardRepository
import app.logging.AppLog
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class RestoreBusinessCardUseCase(private val repository: BusinessCardRepository) :
    WorkspaceClearer {

    companion object {
        /**
         * The Disposable is ignored and the log text is fixed.
         */
        private fun logBusinessCardRestoreSubscribed(it: Disposable) {
            AppLog.Default.d(
                "restore",
                "RestoreBusinessCardUseCase restore"
            )
        }
    }

    override fun restore(workspaceId: String): Completable {
        return repository.loadCard(workspaceId)
            .doOnSubscribe {
                logBusinessCardRestoreSubscribed(it)
            }
    }
}
