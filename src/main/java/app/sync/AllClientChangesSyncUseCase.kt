/*
 * Synchronises client-side changes for every sync entity type as one Completable. One
 * ClientChangesSyncUseCase per type supplies its steps, all steps are gathered into a single list
 * and sorted, and then they run strictly one after another with start, done and error logging.
 */
package app.sync

import app.logout.LogoutHandler
import app.logout.SyncEntityErrorHandler
import app.providers.NetworkSyncCoordinator
import app.providers.RepositoryRouter
import app.sync4.SyncEntityType
import app.sync4.WorkspaceActionSource
import io.reactivex.Completable
import io.reactivex.Single

class AllClientChangesSyncUseCase(
    private val storageCoordinator: RepositoryRouter,
    private val networkCoordinator: NetworkSyncCoordinator,
    private val errorsHandler: LogoutHandler,
    private val entityErrorHandler: SyncEntityErrorHandler,
) : WorkspaceActionSource {

    /**
     * Every step list is fetched before any step runs, and Completable.concat stops at the first
     * failing step, so the later steps are skipped.
     */
    override fun dispatchAction(workspaceId: String?, params: Any?): Completable {
        // Use cases follow the enum's declaration order, and sortedWith is stable, so steps the
        // comparator treats as equal keep that order.
        val syncUseCases = SyncEntityType.values().map { entityType ->
            ClientChangesSyncUseCase(
                storageCoordinator, networkCoordinator,
                errorsHandler, entityErrorHandler, entityType, workspaceId
            )
        }

        // Collect the steps of every entity type, order them and run them one after another
        return Single.concat(syncUseCases.map { it.getSyncSteps(workspaceId) })
            .toList()
            .map { it.flatten() }
            .map { it.sortedWith(stepComparator).map { step -> step.syncCompletable } }
            .flatMapCompletable { Completable.concat(it).logSync(TAG) }
    }

    // Orders the steps by entity type, with column deletions after the item steps.
    private val stepComparator = StepComparator()

    companion object {
        private const val TAG = "ClientChangesSyncUseCase"
    }
}
