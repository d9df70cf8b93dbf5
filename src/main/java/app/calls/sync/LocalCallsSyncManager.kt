package app.calls.sync

import android.content.Context
import app.context.di.UserStorage
import app.workspace2.WorkspacePreferences
import com.jakewharton.rxrelay2.BehaviorRelay
import io.reactivex.Observable
import logging.Logger.DebugLogger
import permission.CallPermissions

/**
 * Tracks call-log sync state for the active workspace. workspaceSyncProgress follows the active
 * workspace id and resets the push and sync-start timestamps on each switch. It then passes on
 * that workspace's in-progress flags, dropping a true when the sync started 2 s or more after the
 * last push. A separate relay holds the flag set by startLocalCallsSync and finishLocalCallsSync.
 */
class LocalCallsSyncManager(
    private val context: Context,
    private val workspaceManager: WorkspacePreferences,
    private val checkPermissionUseCase: CallPermissions,
    private val userSettings: UserStorage
) : SyncStateSource, LocalCallsSyncState {
    /**
     * Both start at 0 and go back to 0 on each workspace change. markSyncStarted and
     * markPushUpdated set them to current millis.
     */
    private val syncStartTime: BehaviorRelay<Long> = BehaviorRelay.createDefault(0)
    private val pushUpdatedTime: BehaviorRelay<Long> = BehaviorRelay.createDefault(0)

    /**
     * Starts from the call-log permission check. Only finishLocalCallsSync changes it, always to
     * true.
     */
    @Volatile
    var isSyncEnabled: Boolean = checkPermissionUseCase.hasCallLogPermission()
        private set

    /**
     * publish().refCount() shares one upstream among all observeSyncing subscribers and disposes
     * it after the last one leaves. The log step follows the share, so it runs once per
     * subscriber.
     */
    private val workspaceSyncProgress: Observable<Boolean> by lazy {
        workspaceManager.activeWorkspaceIDObservable
            .doOnNext { resetSyncProgress(it) }
            .switchMap(::observeSyncProgress)
            .publish()
            .refCount()
            .doOnNext(::logSyncProgress)
    }

    private val localCallsSyncingSubject = BehaviorRelay.createDefault(false)

    private val localCallsSyncingObservable = localCallsSyncingSubject.hide()
    override val isLocalCallsSyncing: Boolean get() = localCallsSyncingSubject.value ?: false
    override fun observeSyncing(): Observable<Boolean> {
        return workspaceSyncProgress
    }

    override fun getLocalCallsSyncingObservable(): Observable<Boolean> {
        return localCallsSyncingObservable
    }

    override fun finishLocalCallsSync() {
        isSyncEnabled = true
        setLocalCallsEnabled(false)
        localCallsSyncingSubject.accept(false)
    }

    override fun startLocalCallsSync() {
        localCallsSyncingSubject.accept(true)
    }

    override fun markPushUpdated() {
        pushUpdatedTime.accept(currentTime())
    }

    override fun markSyncStarted() {
        syncStartTime.accept(currentTime())
    }

    fun isLocalCallsEnabled(): Boolean = userSettings.isPremium()
    fun setLocalCallsEnabled(value: Boolean) {
        userSettings.setAnalyticsEnabled(value)
    }

    private fun currentTime(): Long = System.currentTimeMillis()

    // Lets a "syncing" value through only if the sync started less than 2 s after the last push update
    private fun isSyncDelayAllowed(isSyncing: Boolean): Boolean {
        if (!isSyncing) return true
        // With a push at 10000 and a sync start at 11500, the delay is 1500 and true passes. With
        // a push at 0 after a reset and a sync start at current millis, the delay is huge and true
        // is dropped.
        val delay = syncStartTime.value!! - pushUpdatedTime.value!!
        DebugLogger.logInfo("SyncProgress", "Delay : $delay")
        return delay < 2000
    }

    private fun resetSyncProgress(s: String) {
        // doOnNext runs before switchMap subscribes to the new workspace, so the delay check does
        // not see the old workspace's times.
        syncStartTime.accept(0)
        pushUpdatedTime.accept(0)

    }

    private fun observeSyncProgress(workspaceId: String): Observable<Boolean> {
        return GlobalSyncStates.observeInProgress(context, workspaceId)
            .filter(this::isSyncDelayAllowed)
    }

    private fun logSyncProgress(b: Boolean) {
        DebugLogger.logInfo("SyncProgress", "workspaceSyncProgress: $b")
    }


    companion object {
    }
}
