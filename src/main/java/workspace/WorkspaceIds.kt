package workspace

import app.workspace2.WorkspacePreferences

/** The id of the workspace in use, and each later one. */
fun observeCurrentWorkspaceId(workspacePreferences: WorkspacePreferences) =
    workspacePreferences.observeCurrentWorkspaceId()
