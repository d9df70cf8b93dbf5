/*
 * Builds the Completable for a list of sync entities at subscription time. It passes their
 * distinct UUIDs to a supplied action, or completes at once when there are none.
 */
package app.sync3

import app.sync4.SyncEntity
import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.util.concurrent.Callable

class DeferredEntityAction(private val entities: List<SyncEntity>, val action: (params: List<String>) -> Completable) : Callable<CompletableSource> {
    override fun call(): CompletableSource {
        val uuids = entities.map { it.uuid }.distinct()
        if (uuids.isEmpty()) {
            return Completable.complete()
        }
        return action(uuids)
    }
}
