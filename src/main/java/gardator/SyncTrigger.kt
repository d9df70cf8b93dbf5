/*
 * Declares one sync action with no arguments, reported as an Rx Completable.
 */
package gardator

import io.reactivex.Completable

interface SyncTrigger {
    fun sync(): Completable
}
