/*
 * Turns the failed part of a sync network result into deferred cleanup work. Failed entities are
 * paired with their response codes by position and grouped by code. The sync action routes each
 * group to a create or update handler. That handler logs, posts a notification through
 * ErrorNotifier for every entity with a 4xx code, and deletes the entities via RepositoryRouter
 * for certain codes. The groups run one after another in a single concatenated Completable.
 */
package app.logout

import app.di4.NetworkInterceptors
import app.log.DebugLog
import app.navigation.ScreenKey
import app.providers.RepositoryRouter
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncNetworkResult
import io.reactivex.Completable
import io.reactivex.CompletableSource

class SyncEntityErrorHandler(
    private val storageCoordinator: RepositoryRouter,
    private val errorNotificationRepository: ErrorNotifier
) {

    fun handleSyncErrors(
        result: SyncNetworkResult,
        entityType: SyncEntityType,
        workspaceId: String?,
        action: SyncAction,
    ): Completable {
        val errorEntities = result.wrong
        val errorCodes = result.wrongCodes

        // wrong and wrongCodes are parallel lists; a length mismatch throws
        // IllegalArgumentException right away, before any Completable is returned.
        require(errorEntities.size == errorCodes.size)

        val entitiesWithCodes = errorEntities.mapIndexed { index, entity ->
            Pair(entity, errorCodes[index])
        }

        // groupBy keeps first-seen order, e.g. entities [a, b, c] with codes [404, 500, 404] give
        // {404: [a, c], 500: [b]}.
        val entityCodeMap: Map<Int, List<Pair<SyncEntity, Int>>> = entitiesWithCodes
            .groupBy { it.second }

        val errorCompletables = entityCodeMap.entries.map { (code, values) ->
            val entities = values.map { it.first }
            // Actions other than CREATE and UPDATE give an already completed Completable, so their
            // errors get no notification and no deletion.
            when (action) {
                SyncAction.CREATE -> createErrorCompletable(entities, entityType, code, workspaceId)
                SyncAction.UPDATE -> updateErrorCompletable(entities, entityType, code, workspaceId)
                else -> Completable.complete()
            }
        }

        // concat subscribes to each group only after the previous one completes, and an error
        // stops the remaining groups; an empty result completes at once.
        return Completable.concat(errorCompletables)
    }

    private fun createErrorCompletable(
        errorEntities: List<SyncEntity>,
        entityType: SyncEntityType,
        code: Int,
        workspaceId: String?,
    ): Completable {
        // defer postpones logging, notifications and deletion until subscription, and repeats them
        // on every new subscription.
        return Completable.defer {
            handleCreateError(
                entityType,
                code,
                errorEntities,
                this,
                workspaceId
            )
        }
    }

    private fun updateErrorCompletable(
        errorEntities: List<SyncEntity>,
        entityType: SyncEntityType,
        code: Int,
        workspaceId: String?,
    ): Completable {
        return Completable.defer {
            handleUpdateError(
                entityType,
                code,
                errorEntities,
                this,
                workspaceId
            )
        }
    }

    companion object {

        private fun handleCreateError(
            entityType: SyncEntityType,
            code: Int,
            errorEntities: List<SyncEntity>,
            handler: SyncEntityErrorHandler,
            workspaceId: String?
        ): CompletableSource {
            DebugLog.d(ScreenKey.STREAM_TAG) { "onCreateHttpError $entityType: $code :  ${errorEntities.map { it.uuid }}" }
            NetworkInterceptors.DebugLogger.logError("SyncEntityErrorHandler", "onCreateHttpError: $entityType: $code :  $errorEntities")
            // Integer division selects the 4xx range: 422 / 100 is 4 and notifies, while 500 / 100
            // is 5 and does not.
            if (code / 100 == 4) {
                errorEntities.forEach { entity ->
                    handler.errorNotificationRepository.showSyncErrorNotification(entity, code.toString())
                }
            }

            return when (code) {
                // Only these four codes delete the local entities after a failed create; other
                // codes, including other 4xx, leave them in storage.
                400, 404, 421, 422 -> {
                    handler.storageCoordinator.deleteEntities(errorEntities, entityType, workspaceId)
                }

                else -> Completable.complete()
            }
        }

        private fun handleUpdateError(
            entityType: SyncEntityType,
            code: Int,
            errorEntities: List<SyncEntity>,
            handler: SyncEntityErrorHandler,
            workspaceId: String?
        ): CompletableSource {
            DebugLog.d(ScreenKey.STREAM_TAG) { "onUpdateHttpError $entityType: $code :  ${errorEntities.map { it.uuid }}" }
            NetworkInterceptors.DebugLogger.logError("SyncEntityErrorHandler", "onUpdateHttpError: $entityType: $code :  $errorEntities")
            if (code / 100 == 4) {
                errorEntities.forEach { entity ->
                    handler.errorNotificationRepository.showSyncErrorNotification(entity, code.toString())
                }
            }

            return when (code) {
                // A failed update deletes entities only on 404; any other code, 4xx included,
                // leaves them in storage.
                404 -> {
                    handler.storageCoordinator.deleteEntities(errorEntities, entityType, workspaceId)
                }

                else -> Completable.complete()
            }
        }
    }
}
