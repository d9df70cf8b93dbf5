package app.contacts.di

import app.context.di.UserStorage
import app.context.di.isUserActive
import app.syvitec.requests.GlobalSyncRequestManager
import app.logging.AppLogger

class SyncLocalCallsUseCase(
    private val globalSyncRequestManager: GlobalSyncRequestManager,
    private val userSettings: UserStorage,
) {

    /**
     * Syncs only while the user is active. The default workspace is resolved when this method is
     * called.
     */
    fun syncLocalCalls(
        workspaceId: String = defaultWorkspaceId(),
        syncLocalCalls: Boolean? = null,
    ) {
        if (userSettings.isUserActive()) {
            AppLogger.Default.logDebug(
                "SyncLocalCallsUseCase",
                "userSettings.isUserActive(): ${userSettings.isUserActive()}"
            )
            globalSyncRequestManager.requestSync(workspaceId, false)
        }
    }

    /** Asks for a sync of the active workspace after a local change (a message or note saved or removed). */
    fun syncAllData() = syncLocalCalls()
}
