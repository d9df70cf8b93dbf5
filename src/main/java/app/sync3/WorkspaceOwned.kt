/*
 * Marks items with an optional workspace id, where null means the item is local.
 */
package app.sync3

interface WorkspaceOwned {
    val workspaceId: String?
}
