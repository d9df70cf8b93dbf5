/*
 * A null workspaceId means local, and a non-null one means the item comes from a workspace.
 */
package app.sync3

fun WorkspaceOwned.isFromWorkspace() = workspaceId != null
fun WorkspaceOwned.belongsToWorkspace(workspaceId: String) = workspaceId == this.workspaceId
fun WorkspaceOwned.isLocal() = workspaceId == null
