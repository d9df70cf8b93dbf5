package app.calls.sync

import io.reactivex.Observable

/**
 * The local calls sync as the sync itself reports it: whether it runs, its start and end, and
 * when the last push update came and the last sync started.
 */
interface LocalCallsSyncState {
    val isLocalCallsSyncing: Boolean
    fun getLocalCallsSyncingObservable(): Observable<Boolean>
    fun startLocalCallsSync()
    fun finishLocalCallsSync()
    fun markPushUpdated()
    fun markSyncStarted()
}
