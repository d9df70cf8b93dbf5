package app.calls.sync

import io.reactivex.Observable

/**
 * Emits boolean syncing states for observers of sync activity.
 */
interface SyncStateSource {

    fun observeSyncing(): Observable<Boolean>

    // Local calls sync: whether it runs, and its start and end as the sync reports them
    val isLocalCallsSyncing: Boolean
    fun getLocalCallsSyncingObservable(): Observable<Boolean>
    fun startLocalCallsSync()
    fun finishLocalCallsSync()

    // When the last push update came and the last sync started
    fun markPushUpdated()
    fun markSyncStarted()
}
