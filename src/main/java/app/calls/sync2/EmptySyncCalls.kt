/*
 * Shared SyncCallDC values whose feed, callers and contacts are all null.
 */
package app.calls.sync2

object EmptySyncCalls {
    val defaultSyncCalls = SyncCallDC(null, null, null)
    val fallbackSyncCalls = SyncCallDC(null, null, null)
}
