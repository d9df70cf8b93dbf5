package app.workspace2

import app.di4.NetworkInterceptors
import app.log.DebugLog
import app.navigation.ScreenKey
import io.reactivex.Observable
import `in`.g_2

private const val KEY_WORKSPACE_ID = "KEY_WORKSPACE_ID"
private const val KEY_REMOVED_FROM_WORKSPACE = "KEY_REMOVED_FROM_WORKSPACE"
private const val KEY_WORKSPACE_WAS_CHOSEN = "KEY_WORKSPACE_WAS_CHOSEN"

class WorkspacePreferences(
    private val rxSharedPreferences: g_2
) {
    private val removedFromWorkspace: Observable<Boolean> = rxSharedPreferences
        .b(KEY_REMOVED_FROM_WORKSPACE, false)
        .a()

    private val workspaceWasChosen: Observable<Boolean> = rxSharedPreferences
        .b(KEY_WORKSPACE_WAS_CHOSEN, false)
        .a()

    // A workspace id supplied by the settings takes precedence over the stored one
    private val workspaceIdObservable: Observable<String> = NetworkInterceptors.settings.observeWorkspaceId()
        ?: rxSharedPreferences.f(KEY_WORKSPACE_ID).a()

    /**
     * Stores an empty id rather than removing the key. While settings supply an id, setWorkspaceId
     * returns early, so only the chosen flag is reset.
     */
    fun clearWorkspace(){
        setWorkspaceId("")
        setWorkspaceWasChosen(false)
    }

    fun observeCurrentWorkspaceId(): Observable<String> = workspaceIdObservable

    /**
     * Same precedence as workspaceIdObservable: a settings id wins over the stored one.
     */
    fun getCurrentActiveWorkspaceId(): String = NetworkInterceptors
        .settings.workspaceId() ?: rxSharedPreferences.f(KEY_WORKSPACE_ID).get()

    fun setWorkspaceId(value: String) {
        // A settings-supplied id is fixed; writes are ignored so the stored value cannot shadow it
        // later.
        if (NetworkInterceptors.settings.workspaceId() != null) return
        DebugLog.log(ScreenKey.TEAM_MEMBER) { "set activeWorkspaceID $value" }
        rxSharedPreferences.f(KEY_WORKSPACE_ID).set(value)
    }

    fun setRemovedFromWorkspace(value: Boolean) {
        rxSharedPreferences.b(KEY_REMOVED_FROM_WORKSPACE, false).set(value)
    }

    fun setWorkspaceWasChosen(value: Boolean) {
        rxSharedPreferences.b(KEY_WORKSPACE_WAS_CHOSEN, false).set(value)
    }
}
