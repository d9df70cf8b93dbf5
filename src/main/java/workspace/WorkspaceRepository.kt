/*
 * Fronts workspace data by combining the Room workspace and token tables, the remote WorkspaceApi
 * and the active-workspace id held by WorkspacePreferences. Writes go through the DAOs, and
 * subscriptions are stored as JSON in the workspace row. The active-workspace and
 * active-subscription streams switch to a new row each time activeWorkspaceIDObservable emits a
 * new id.
 */
package workspace

import ai.sync.calls.billing.Subscription
import ai.sync.calls.billing.SubscriptionConverter
import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.stream.workspace.data.TokenDTO
import ai.sync.calls.stream.workspace.data.WorkspaceDTO
import app.context.di.UserStorage
import app.di4.NetworkInterceptors
import app.log.DebugLog
import app.navigation.ScreenKey
import app.network.RxResult
import app.workspace.WorkspaceDC as Workspace
import app.workspace.WorkspaceApi
import app.workspace2.EventBus
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspacesRemoved
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single

class WorkspaceRepository(
    private val workspaceDAO: WorkspaceDao,
    private val tokenDAO: TokenDao,
    private val workspaceMapper: WorkspaceMapper,
    private val subscriptionMapper: SubscriptionMapper,
    private val database: AppDatabase,
    private val workspaceApi: WorkspaceApi,
    private val userSettings: UserStorage,
    private val workspaceManager: WorkspacePreferences
) {

    /**
     * fromCallable defers the log and the upsert until subscription, and reruns them on each
     * subscribe.
     */
    fun updateWorkspaceToken(workspaceId: String, token: String): Completable = Completable.fromCallable {
        NetworkInterceptors.DebugLogger.logDebug("Workspace", "updateWorkspaceToken : $workspaceId")
        tokenDAO.insertOrUpdate(TokenDTO(workspaceID = workspaceId, workspaceToken = token))
    }

    fun saveWorkspace(workspaceDC: Workspace): Long {
        // runInTransaction runs the block synchronously, so rowId holds the upsert's result by the
        // time it is returned; the 0 is only the initial value.
        var rowId = 0L
        database.runInTransaction {
            rowId = workspaceDAO.insertOrUpdate(workspaceMapper.toWorkspaceDTO(workspaceDC))
        }
        return rowId
    }

    fun activateWorkspace(uuid: String) {
        NetworkInterceptors.DebugLogger.logDebug("Workspace", "activateWorkspace : $uuid")
        workspaceManager.setWorkspaceId(uuid)
    }

    fun renameWorkspace(workspaceId: String, name: String) = workspaceDAO.updateName(workspaceId, name)

    fun clearPendingActions(ids: List<String>) = workspaceDAO.clearPendingActions(ids)

    fun deleteWorkspaces(workspaces: List<String>) {
        DebugLog.logt(ScreenKey.WORKSPACE) { "deleteWorkspaces $workspaces" }
        // Rows are deleted before WorkspacesRemoved is published, so event listeners see the table
        // without those workspaces.
        workspaceDAO.deleteByUuids(workspaces)
        EventBus.getInstance().publish(WorkspacesRemoved(workspaces))
    }

    fun observeActiveWorkspace(): Observable<WorkspaceDTO> {
        return workspaceManager.activeWorkspaceIDObservable
            .switchMap(::loadWorkspaceByUuid)
            .distinctUntilChanged()
    }

    fun observeWorkspaces(workspaceId: String?): Single<List<Workspace>> {
        // Reads only rows with a pending action, once, and maps them to the model, where
        // subscription is null.
        return workspaceDAO.observePendingWorkspaces().map { mapWorkspaces(it) }
    }

    fun observeWorkspaceToken(workspaceId: String): Single<RxResult<String>> = Single.fromCallable { fetchTokenForWorkspace(workspaceId) }

    fun observeAllWorkspaces() = workspaceDAO.observeWorkspaces()

    /**
     * The session id is read when this method is called, not when the Single is subscribed.
     */
    fun fetchWorkspaces(): Single<List<Workspace>> = workspaceApi.getWorkspaces(userSettings.sessionId)

    fun observeActiveSubscription(): Observable<Subscription> {
        return workspaceManager.activeWorkspaceIDObservable
            .switchMap(::observeSubscriptionOrDefault)
            .distinctUntilChanged()
    }

    fun saveSubscriptionAsync(workspace: Workspace): Completable = Completable.fromCallable { saveSubscriptionInternal(workspace) }

    fun saveSubscription(subscriptionDTO: Subscription, workspaceId: String) {
        val converter = SubscriptionConverter()
        // The !! throws NullPointerException if the converter returns null JSON. For an unknown
        // workspaceId, the UPDATE matches no row.
        workspaceDAO.updateSubscription(workspaceId, converter.jsonFromSubscription(subscriptionDTO)!!)
    }

    private fun loadWorkspaceByUuid(workspaceId: String): ObservableSource<WorkspaceDTO> = workspaceDAO.observeByUuid(workspaceId)

    private fun mapWorkspaces(workspaces: List<WorkspaceDTO>) = workspaces.map(workspaceMapper::toWorkspaceDC)

    private fun fetchTokenForWorkspace(workspaceId: String): RxResult<String> = RxResult.of(tokenDAO.getTokenByWorkspaceId(workspaceId)) as RxResult<String>

    private fun observeSubscriptionOrDefault(workspaceId: String): Observable<Subscription> {
        // A blank id gives Subscription.default without querying. A row whose subscription column
        // is null also falls back to it.
        if (workspaceId.isBlank()) return Observable.just(Subscription.default)

        return workspaceDAO.observeByUuid(workspaceId).map { subscriptionOrDefault(it) }
    }

    private fun subscriptionOrDefault(workspace: WorkspaceDTO): Subscription {
        return workspace.subscription ?: Subscription.default
    }

    private fun saveSubscriptionInternal(workspace: Workspace) {
        // A workspace with no subscription still stores one, with UNKNOWN state and plan type, -1
        // dates and no credits.
        saveSubscription(subscriptionMapper.toSubscription(workspace.subscription), workspace.uuid)
    }
}
