package app.sync

import app.logout.LogoutHandler
import app.logout.SyncEntityErrorHandler
import app.providers.NetworkSyncCoordinator
import app.providers.RepositoryRouter
import app.sync4.SyncEntityType
import app.sync4.WorkspaceActionSource
import io.reactivex.Completable
import io.reactivex.Single

class ClientChangesSyncUseCase2(
    private val storageCoordinator: RepositoryRouter,
    private val networkCoordinator: NetworkSyncCoordinator,
    private val errorsHandler: LogoutHandler,
    private val entityErrorHandler: SyncEntityErrorHandler,
) : WorkspaceActionSource {

    override fun dispatchAction(workspaceId: String?, params: Any?): Completable {
        // One use case per SyncEntityType, all bound to the same workspaceId, which may be null.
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
            .map { it.sortedWith(stepComparator).map { step -> step.getSyncCompletable() } }
            .flatMapCompletable { Completable.concat(it).logSync(TAG) }
    }

    private val stepComparator = Comparator<ClientChangesSyncUseCase.SyncStep> { step1, step2 ->
        when {
            // An updating WorkSpaceStep goes ahead of every other step, whatever its
            // syncStepOrder.
            step1 is WorkSpaceStep && step1.isUpdating -> {
                -1
            }
            step2 is WorkSpaceStep && step2.isUpdating -> {
                1
            }
            else -> {
                // Remaining steps rank RemoteBeforeServerCheck, then Local, then Remote. Any other
                // order ties at 0, and because sortedWith is stable, tied steps keep the
                // entity-type order they were collected in.
                if (step1.syncStepOrder == SyncStepOrder.RemoteBeforeServerCheck) {
                    -1
                } else {
                    if (step2.syncStepOrder == SyncStepOrder.RemoteBeforeServerCheck) {
                        1
                    } else {
                        if (step1.syncStepOrder == SyncStepOrder.Local) {
                            -1
                        } else {
                            if (step2.syncStepOrder == SyncStepOrder.Local) {
                                1
                            } else {
                                if (step1.syncStepOrder == SyncStepOrder.Remote) {
                                    -1
                                } else {
                                    if (step2.syncStepOrder == SyncStepOrder.Remote) {
                                        1
                                    } else {
                                        0
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Shared by every step of the combined run, so all START/DONE lines appear under one tag.
         */
        private const val TAG = "ClientChangesSyncUseCase"
    }
}
