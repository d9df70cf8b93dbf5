/*
 * Stores the active workspace id and two flags in RxSharedPreferences, and exposes the id both
 * synchronously and as a stream. When NetworkInterceptors.settings provides a key, that key
 * replaces the stored id for reads, and setWorkspaceId stops writing. clearWorkspace and the
 * setters write through to preferences, and asObservable streams pick up those writes.
 */
package app.workspace2

import app.di4.NetworkInterceptors
import app.log.DebugLog
import app.navigation.ScreenKey
import io.reactivex.Observable
import io.reactivex.Single
import com.f2prateek.rx.preferences2.RxSharedPreferences

private const val KEY_WORKSPACE_ID = "KEY_WORKSPACE_ID"
private const val KEY_REMOVED_FROM_WORKSPACE = "KEY_REMOVED_FROM_WORKSPACE"
private const val KEY_WORKSPACE_WAS_CHOSEN = "KEY_WORKSPACE_WAS_CHOSEN"

class WorkspacePreferences(
    private val rxSharedPreferences: RxSharedPreferences
) {
    private val removedFromWorkspace: Observable<Boolean> = rxSharedPreferences
        .getBoolean(KEY_REMOVED_FROM_WORKSPACE, false)
        .asObservable()

    private val workspaceWasChosen: Observable<Boolean> = rxSharedPreferences
        .getBoolean(KEY_WORKSPACE_WAS_CHOSEN, false)
        .asObservable()

    // A workspace id supplied by the settings takes precedence over the stored one
    val activeWorkspaceIDObservable: Observable<String> = NetworkInterceptors.settings.observeKey()
        ?: rxSharedPreferences.getString(KEY_WORKSPACE_ID).asObservable()

    /**
     * Writes an empty id and resets the chosen flag. While a settings key is present, only the
     * flag actually changes, because setWorkspaceId returns early.
     */
    fun clearWorkspace(){
        setWorkspaceId("")
        setWorkspaceWasChosen(false)
    }

    /**
     * Emits the first id the source produces and then completes; it errors if the source completes
     * without emitting.
     */
    fun observeCurrentWorkspaceId(): Single<String> = activeWorkspaceIDObservable.firstOrError()

    /**
     * The settings key wins when it is not null; otherwise the stored string is read at call time.
     */
    fun getCurrentActiveWorkspaceId(): String = NetworkInterceptors
        .settings.getKey() ?: rxSharedPreferences.getString(KEY_WORKSPACE_ID).get()

    /** The id of the workspace that the user works in; empty while none is chosen. */
    val currentWorkspace: String get() = getCurrentActiveWorkspaceId()
    /**
     * Same value as currentWorkspace, read again on every access.
     */
    val workspaceId: String get() = getCurrentActiveWorkspaceId()
    val workspaceIdObservable: Observable<String> get() = activeWorkspaceIDObservable

    fun setWorkspaceId(value: String) {
        // Leaves stored data untouched while a settings key overrides it, so a later loss of that
        // key reveals the earlier stored id.
        if (NetworkInterceptors.settings.getKey() != null) return
        DebugLog.log(ScreenKey.TEAM_MEMBER) { "set activeWorkspaceID $value" }
        rxSharedPreferences.getString(KEY_WORKSPACE_ID).set(value)
    }

    fun setRemovedFromWorkspace(value: Boolean) {
        rxSharedPreferences.getBoolean(KEY_REMOVED_FROM_WORKSPACE, false).set(value)
    }

    fun setWorkspaceWasChosen(value: Boolean) {
        rxSharedPreferences.getBoolean(KEY_WORKSPACE_WAS_CHOSEN, false).set(value)
    }
}

/** The active workspace's id, each time it changes. */
fun observeWorkspaceId(workspaceManager: WorkspacePreferences): Observable<String> =
    workspaceManager.activeWorkspaceIDObservable.distinctUntilChanged()
