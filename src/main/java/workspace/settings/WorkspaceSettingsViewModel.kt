/*
 * Screen state for workspace settings: the workspace info, renaming and export.
 */
package workspace.settings

import androidx.lifecycle.LiveData

interface WorkspaceSettingsViewModel : ExportContract {
    val workspaceInfo: LiveData<WorkspaceInfo>

    fun updateName(name: String)
}
