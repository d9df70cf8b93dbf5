package workspacemanager

import app.workspace2.WorkspacePreferences

/** The id of the workspace in use now. */
fun getCurrentActiveWorkspaceId(workspacePreferences: WorkspacePreferences): String =
    workspacePreferences.getCurrentActiveWorkspaceId()
