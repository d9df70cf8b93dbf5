/*
 * Each sync Completable is handed to one shared SinglesNonBlockingQueue, and callers subscribe to
 * the Completable that queue returns.
 */
package app.sync3

import calls.queue.SinglesNonBlockingQueue
import io.reactivex.Completable

class ChangeQueue () {
    private val syncHelper : SinglesNonBlockingQueue = SinglesNonBlockingQueue()
    fun runSync(completable: Completable): Completable {
        return syncHelper.submitCompletable(completable)
    }
}
