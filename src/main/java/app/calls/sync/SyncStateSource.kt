/*
 * Supplies an Observable of Boolean values for watching sync state.
 */
package app.calls.sync

import io.reactivex.Observable

interface SyncStateSource {

    fun observeSyncing(): Observable<Boolean>
}
