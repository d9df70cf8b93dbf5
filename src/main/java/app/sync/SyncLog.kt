/*
 * Completable extensions that add debug logging around a sync stream without changing its events,
 * so errors still reach the subscriber.
 */
package app.sync

import app.di4.NetworkInterceptors
import app.sync4.SyncEntityType
import app.util2.ErrorLogger
import io.reactivex.Completable

fun Completable.logSync(tag: String): Completable {
    return doOnSubscribe { NetworkInterceptors.DebugLogger.logDebug(tag, "Sync: START") }
        .doOnComplete { NetworkInterceptors.DebugLogger.logDebug(tag, "Sync: DONE") }
        .doOnError { e ->
            NetworkInterceptors.DebugLogger.logError(tag, "Sync: ERROR: $e")
            // Only logSync also sends the error to ErrorLogger; logSyncAction writes it to the
            // debug log alone.
            ErrorLogger.logError(e)
        }
}

fun Completable.logSyncAction(
    tag: String,
    type: SyncEntityType? = null,
    action: String,
    workspaceId: String?
): Completable {
    // START is logged on every subscription, and a null type prints as an empty string, leaving a
    // blank slot before the action name.
    return doOnSubscribe { NetworkInterceptors.DebugLogger.logDebug(tag, "${workspaceScopeName(workspaceId)} :: ${type ?: ""} ${action} : START") }
            .doOnComplete { NetworkInterceptors.DebugLogger.logDebug(tag, "${workspaceScopeName(workspaceId)} :: ${type ?: ""} ${action} : DONE") }
            .doOnError { e ->
                NetworkInterceptors.DebugLogger.logError(tag, "Sync: ERROR: $e")
            }
}
