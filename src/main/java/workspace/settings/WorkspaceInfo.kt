/*
 * A workspace's uuid and its name as shown in the settings screen.
 */
package workspace.settings

data class WorkspaceInfo(
    val uuid: String,
    val name: String?
)
