/*
 * Declares one operation, sync, that takes a ServerUpdatesSnapshot and returns nothing.
 */
package app.sync

interface NetworkCoordinator {
    fun sync(
        snapshot: ServerUpdatesSnapshot
    )
}
