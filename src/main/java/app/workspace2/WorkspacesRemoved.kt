/*
 * Immutable list of workspace uuids; equality compares the list contents.
 */
package app.workspace2

data class WorkspacesRemoved(val workspaceUuids: List<String>)
