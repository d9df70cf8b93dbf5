package workspace

import app.workspace2.WorkspacePreferences
import io.reactivex.Observable

/** The id of the workspace in use, and each later one. */
fun observeCurrentWorkspaceId(workspacePreferences: WorkspacePreferences): Observable<String> =
    workspacePreferences.observeCurrentWorkspaceId()
