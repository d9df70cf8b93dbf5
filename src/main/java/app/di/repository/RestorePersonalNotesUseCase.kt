package app.di.repository

import app.logging.AppLog
import app.notes.sync.PersonalNotesSync
import io.reactivex.Completable
import io.reactivex.disposables.Disposable

class RestorePersonalNotesUseCase(private val restorePriceProposals: PersonalNotesSync) : DataRefresher {

    /**
     * Delegates to PersonalNotesSync.sync(). The subscription log fires again each time a restore
     * retry resubscribes this Completable.
     */
    override fun refresh(): Completable {
        return restorePriceProposals.sync()
            .doOnSubscribe {
                logPersonalNotesRestoreSubscribed(it)
            }
    }

    companion object {
        private fun logPersonalNotesRestoreSubscribed(it: Disposable) {
            AppLog.Default.d(
                "restore",
                "RestorePersonalNotesUseCase restore"
            )
        }
    }
}
