/*
 * Item with a uuid and creation and update timestamps, which SyncStatus factories copy.
 */
package app.sync4

interface StreamItem {
    val uuid: String
    val createdAt: Long
    val updatedAt: Long
}
