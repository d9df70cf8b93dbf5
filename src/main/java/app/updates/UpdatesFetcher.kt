package app.updates

import app.calls.sync.GlobalSyncParams
import app.sync4.SyncEntity
import io.reactivex.Single

/**
 * API for fetching Updates from streams
 */
interface UpdatesFetcher<E : SyncEntity, S> {
    /**
     * A null workspaceId means the personal stream; the workspace delegate throws on null.
     */
    fun getUpdates(workspaceId: String?, token: String?, params: GlobalSyncParams<E>?): Single<S>
}
