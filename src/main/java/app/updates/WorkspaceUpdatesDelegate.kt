/*
 * Serves updates and the sync token for one workspace, keyed by its ID. Updates come from the
 * workspace stream endpoint, and the token is read from and written to WorkspaceRepository instead
 * of user storage. Every method requires a non-null workspace ID, and UpdatesDelegateProvider
 * hands this delegate out only for non-null IDs.
 */
package app.updates

import app.analytics.logEndOnObservable
import app.calls.sync.GlobalSyncParams
import app.calls.sync.getSyncIdFromParams
import app.context.di.UserStorage
import app.sync4.SyncEntity
import io.reactivex.Completable
import io.reactivex.Single
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import stream.updates.StreamResponse
import stream.updates.StreamUpdatesApi
import workspace.WorkspaceRepository

/**
 * Provides methods to interact with the WorkspaceUpdates Streams, handling token management
 */
class WorkspaceUpdatesDelegate(
    private val userSettings: UserStorage,
    private val streamApi: StreamUpdatesApi,
    private val workspaceRepo: WorkspaceRepository
) : UpdatesApi {

    override fun getUpdates(
        workspaceId: String?,
        token: String?,
        params: GlobalSyncParams<SyncEntity>?
    ): Single<StreamResponse> {
        // A null ID throws IllegalArgumentException as soon as the method is called, before any
        // Single exists.
        require(workspaceId != null)
        return streamApi.fetchStreamUpdates(
            userSettings.sessionId,
            workspaceId,
            getSyncIdFromParams(params),
            // page limit
            1000,
            token
        ).logEndOnObservable(taskName = "WorkspaceUpdatesDelegate:getUpdates:$workspaceId::$token")
    }

    override fun getOptionalToken(workspaceId: String?): Single<Optional<String>> {
        require(workspaceId != null)
        // Converts the repository's optional token into a koptional Optional, keeping absence as
        // empty.
        return workspaceRepo.observeWorkspaceToken(workspaceId).map { it.getOrNull().toOptional() }
    }

    override fun setToken(workspaceId: String?, token: String): Completable {
        require(workspaceId != null)
        return workspaceRepo.updateWorkspaceToken(workspaceId, token)
    }
}
