package app.updates

import app.sync4.SyncEntity
import stream.updates.StreamResponse

/**
 * Bundles all updates related API methods.
 */
interface UpdatesApi : UpdatesFetcher<SyncEntity, StreamResponse>, TokenApi
