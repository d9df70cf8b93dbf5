/*
 * Server update items grouped under a workspace id that may be null.
 */
package app.sync

data class ServerUpdatesSnapshot(
    val workspaceId: String?,
    val items: List<ServerUpdateItem>
)
