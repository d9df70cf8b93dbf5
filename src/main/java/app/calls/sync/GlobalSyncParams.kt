package app.calls.sync

import ai.sync.calls.syvitec.worker.SyviTecWorker

/**
 * Any params that are not a HashMap, or a map without "GSync", give null.
 */
fun getSyncIdFromParams(params: Any?): String? {
    return if (params is HashMap<*, *>) {
        params["GSync"]?.toString()
    } else {
        null
    }
}

/**
 * The id joins worker hashCode, workspace and worker id. A null workspaceId is written as the text
 * "null".
 */
fun createParams(worker: SyviTecWorker, workspaceId: String?, shouldSyncLocalCalls: Boolean?): Any {
    return hashMapOf<String, Any>(
        "GSync" to "${worker.hashCode()}:workspaceId=$workspaceId:id=${worker.id}"
    ).apply {
        // The key is left out when null, so readers can tell unset from false.
        if (shouldSyncLocalCalls != null) {
            put("GSync_SyncLocalCalls", shouldSyncLocalCalls)
        }
    }
}

/** The params that the worker hands to the sync (createParams); E names the synced entities. */
typealias GlobalSyncParams<E> = Any
