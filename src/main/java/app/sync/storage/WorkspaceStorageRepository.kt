/*
 * Carries out the sync contract for workspaces by sending each call to the workspace repository,
 * the workspace preferences or the workspace use case. The uploadEntities path deletes workspaces
 * locally and clears the active one if it is among them. The initial upload stores the received
 * workspaces, and removal clears their pending actions.
 */
package app.sync.storage

import ai.sync.calls.syvitec.worker.SyviTecWorker
import app.workspace.StreamItemDC
import app.workspace.WorkspaceDC
import ai.sync.calls.stream.workspace.domain.WorkspaceUseCase
import io.reactivex.Completable
import io.reactivex.Single
import logging.log
import app.navigation.ScreenKey
import app.workspace2.WorkspacePreferences
import sync.ISyncEntity
import app.sync4.SyncOperations
import syncutils.logCompletable
import workspace.WorkspaceRepository

class WorkspaceStorageRepository(
    private val workspaceRepo: WorkspaceRepository,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceUseCase: WorkspaceUseCase,
) : SyncOperations {

    companion object {
        private const val TAG = "WorkspaceStorageRepository"
    }

    override fun uploadEntities(entities: List<ISyncEntity>, workspaceId: String?): Completable {
        return Single.fromCallable {
            // Any entity that is not a StreamItemDC wrapping a WorkspaceDC throws here, inside
            // fromCallable, so the failure arrives as an error of the returned Completable.
            entities.map { (it as StreamItemDC).item as WorkspaceDC }.map { it.uuid }
        }.flatMapCompletable { workspaces ->
            log(ScreenKey.WORKSPACE) { "delete workspaces $workspaces" }
            val activeWorkspaceId: String? = workspaceManager.currentWorkspace
            // Removing the active workspace clears it before the local data is deleted.
            if (workspaces.contains(activeWorkspaceId)) {
                log(ScreenKey.WORKSPACE) { "workspaces.contains(activeWorkspaceId)" }
                // The removed flag is set as soon as the ids are emitted, before the clearing
                // Completable is subscribed.
                workspaceManager.setRemovedFromWorkspace(true)
                workspaceUseCase.clearActiveWorkspace()
            } else {
                Completable.complete()
            }.andThen(Completable.fromCallable {
                workspaceRepo.deleteWorkspaces(workspaces)
                workspaces.forEach {
                    // One worker is enqueued per deleted id, so three ids enqueue three jobs; the
                    // workspaceId parameter is not used.
                    SyviTecWorker.enqueue(workspaceId = it)
                }
            })
        }.logCompletable(TAG, entities, "delete")
    }

    override fun uploadInitialEntities(entities: List<ISyncEntity>, workspaceId: String?, isFirstSync: Boolean): Completable =
        Completable.fromCallable {
            val workspaces: List<WorkspaceDC> = entities.map { it as StreamItemDC }.map { it.item as WorkspaceDC }
            log(ScreenKey.STREAM_TAG) { "workspaces $workspaces" }
            workspaceUseCase.storeWorkspaces(workspaces)
        }.logCompletable(TAG, entities, "update")

    override fun removeEntities(entities: List<ISyncEntity>, workspaceId: String?): Completable {
        // Each entity's uuid is read without a cast, and the workspaceId parameter is ignored.
        val workspaceIds = entities.map { it.uuid }
        return workspaceRepo.clearPendingActions(workspaceIds).logCompletable(TAG, workspaceIds, "changesSent")
    }

    override fun loadEntities(workspaceId: String?): Single<List<ISyncEntity>> =
        workspaceRepo.observeWorkspaces(workspaceId).map { it }
}
