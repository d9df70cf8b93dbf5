/*
 * Rx helpers for sync work: deferring an action over entity UUIDs and logging subscription,
 * completion and errors through DebugLogger. The log helpers only attach doOn callbacks, so values
 * and errors pass through unchanged. logConnection adds the current connectivity to its messages.
 */
package app.sync3

import android.content.Context
import app.account2.take
import app.network.connectivityQuality
import app.network.getCurrentConnectivity
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.di4.DebugLogger
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import task.data.truncate

/**
 * Because of defer, the UUID list is read and the action called on each subscription, not when
 * this chain is built.
 */
fun List<SyncEntity>.deferSyncAction(action:  (params: List<String>) -> Completable): Completable =
        Completable.defer(DeferredEntityAction(this , action))

/**
 * Plain-function form of the extension, exposed to Java under the deferSyncActionOf name.
 */
@JvmName("deferSyncActionOf")
fun deferSyncAction(entities: List<SyncEntity>, action: (params: List<String>) -> Completable): Completable =
        entities.deferSyncAction(action)

fun Completable.logCompletable(tag : String, entities: List<Any>, action: String) = doOnSubscribe {
    DebugLogger.instance.logInfo(tag, "$action: ${entities.summarizeList()} ")
}.doOnComplete {
    DebugLogger.instance.logInfo(tag, " $action: DONE")
}.doOnError {
    DebugLogger.instance.logInfo(tag, " $action: ERROR")
}

/**
 * Logs DONE only when the Maybe completes empty; a success value or an error adds no log line
 * here.
 */
fun Maybe<SyncNetworkResult>.logMaybe(tag : String, entities: List<SyncEntity>, action: String) = doOnSubscribe {
    DebugLogger.instance.logInfo(tag, "$action: ${entities.summarizeList()}")
}.doOnComplete {
    DebugLogger.instance.logInfo(tag, " $action: DONE")
}

fun <T> Single<T>.logSingle(tag : String, action: String) = doOnSubscribe {
    DebugLogger.instance.logInfo(tag, action)
}.doOnSuccess {
    DebugLogger.instance.logInfo(tag, " $action: DONE $it")
}.doOnError {
    DebugLogger.instance.logInfo(tag, " $action: ERROR")
}

fun Completable.logConnection(context: Context, tag : String, msg: String) = doOnSubscribe {
    logConnectionState(context, tag, "$msg: doOnSubscribe")
}.doOnError {
    logConnectionState(context, tag, "$msg: doOnError")
}
fun logConnectionState(context: Context, tag : String, msg: String) {
    val connection =  getCurrentConnectivity(context)
    DebugLogger.instance.logNotice(tag, "$msg: connection: ${connection.connectivityQuality()}"
            + " :: ${connection}");
}


/**
 * Formats the list size, then the string of take(count) passed through truncate with truncLength;
 * these default to 5 and 100.
 */
fun List<Any>.summarizeList(count: Int = 5, truncLength: Int=100) : String {
    return " ${size} :: ${this.take(count).toString().truncate(truncLength)} "
}
