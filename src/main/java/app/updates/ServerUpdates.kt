/*
 * Collects fetched update entities per workspace, keeping a flat list, the original batches and
 * the last token for each workspace. Every access goes through getOrCreate, so an unknown
 * workspace gets an empty entry instead of null. getItems and getBatches return new lists, so
 * later batches do not change lists already handed out.
 */
package app.updates

import app.sync4.SyncEntity

data class ServerUpdates<T : SyncEntity>(
    val updates: MutableMap<String, Items<T>> = mutableMapOf(),
) {

    @Synchronized
    private fun getOrCreate(workspaceId: String?): Items<T> {
        // A null workspace ID is stored under the "personal" key, so null and "personal" share one
        // entry.
        return updates.getOrPut(workspaceId ?: "personal") { Items() }
    }

    @Synchronized
    fun getItems(workspaceId: String?): List<T> = getOrCreate(workspaceId).toList()

    /** The items batch by batch, in the order in which they were fetched. */
    @Synchronized
    fun getBatches(workspaceId: String?): List<List<T>> = getOrCreate(workspaceId).toBatches()

    @Synchronized
    fun addBatch(batch: List<T>, ws: String?, token: ServerUpdateToken) {
        getOrCreate(ws).addBatch(batch, token)
    }

    @Synchronized
    fun copyItems(workspaceId: String?) = getOrCreate(workspaceId).copy()

    @Synchronized
    fun clear(ws: String?) = getOrCreate(ws).clear()

    data class Items<T : SyncEntity>(
        private val items: MutableList<T> = mutableListOf(),
        private var token: ServerUpdateToken? = null,
        private val batches: MutableList<List<T>> = mutableListOf(),
    ) {
        @Synchronized
        fun addBatch(batch: List<T>, token: ServerUpdateToken?) {
            items.addAll(batch)
            batches.add(batch)
            // Replaces the previous token, so only the token of the latest batch is kept.
            this.token = token
        }

        @Synchronized
        fun toList() = ArrayList(items)

        @Synchronized
        fun toBatches() = ArrayList(batches)

        @Synchronized
        fun clear() {
            items.clear()
            batches.clear()
            token = null
        }

        @Synchronized
        fun getToken() = token
    }

    companion object
}
