package syncutils

import app.sync3.deferSyncAction as deferEntitiesSyncAction
import app.sync3.logCompletable as logEntitiesCompletable
import app.sync4.SyncEntity
import io.reactivex.Completable

/** Runs [action] with the entities' uuids when subscribed (see app.sync3.deferSyncAction). */
fun List<SyncEntity>.deferSyncAction(action: (params: List<String>) -> Completable): Completable =
    deferEntitiesSyncAction(action)

/** Logs the sync step's start and outcome for the entities (see app.sync3.logCompletable). */
fun Completable.logCompletable(tag: String, entities: List<Any>, action: String): Completable =
    logEntitiesCompletable(tag, entities, action)
