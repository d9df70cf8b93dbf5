/*
 * Sends task sync operations to TaskRemoteApi, adding authProvider's auth header to each call.
 * Deletion sends only entity uuids. Creation and update send only the TaskDTO entries, and
 * partitionResults maps each API response against the full input list into a SyncNetworkResult.
 */
package app.contacts.sync

import app.account2.retrySingleOnNetworkError
import app.context.di.UserStorage
import app.sync4.SyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.SyncService
import app.sync4.partitionResults
import app.task.di.AuthTokenProvider
import app.util2.retrySingleWithBackoff
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import task.data.TaskDTO
import task.data.TaskRemoteApi

class TaskNetworkRepository(
        private val userSettings: UserStorage,
        private val taskApi: TaskRemoteApi,
        private val authProvider: AuthTokenProvider,
): SyncService {

    override fun pushEntities(entities: List<SyncEntity>, workspaceId: String?): Completable {
        // workspaceId is nullable in the interface but required here. A null value throws as soon
        // as the method is called, before any request is built.
        return taskApi.deleteTasks(authProvider.authHeader, workspaceId!!, entities.map { it.uuid })
    }

    /**
     * For example, 450 tasks become chunks of 200, 200 and 50, each retried separately.
     * flatMapSingle may run the chunks concurrently, so their responses are concatenated in
     * completion order. With no TaskDTO entries there are no chunks, and reduce yields an empty
     * Maybe.
     */
    override fun syncEntities(entities: List<SyncEntity>, workspaceId: String?): io.reactivex.Maybe<SyncNetworkResult> {
        // Tasks are created in chunks of 200; the chunk responses are merged into one result
        return Single.fromCallable { entities.filterIsInstance<TaskDTO>().chunked(200) }

                .toObservable()
                .flatMapIterable { chunks -> chunks }
                .flatMapSingle { chunk ->
                    taskApi.createTasks(authProvider.authHeader, workspaceId!!, chunk)
                            .retrySingleOnNetworkError()
                            .retrySingleWithBackoff(2)
                }
                .reduce { acc, chunk -> acc + chunk }
                .map { entitiesResponse -> partitionResults(entitiesResponse, entities) }
    }

    override fun resolveEntities(entities: List<SyncEntity>, workspaceId: String?): Maybe<SyncNetworkResult> {
        // Unlike creation, updates go in one request with no retry.
        return taskApi.updateTasks(authProvider.authHeader, workspaceId!!, entities.filterIsInstance<TaskDTO>())
                .map { partitionResults(it, entities) }
                .toMaybe()
    }
}
