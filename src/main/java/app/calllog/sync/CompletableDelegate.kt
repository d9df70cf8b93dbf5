/*
 * Hands each Completable to the one SinglesNonBlockingQueue owned by this instance and returns
 * what it gives back.
 */
package app.calllog.sync

import calls.queue.SinglesNonBlockingQueue
import io.reactivex.Completable

class CompletableDelegate {

  private val delegate = SinglesNonBlockingQueue()

  fun applyCompletable(completable: Completable): Completable {
    return delegate.submitCompletable(completable)
  }
}
