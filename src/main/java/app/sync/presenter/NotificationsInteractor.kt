/*
 * Removes system notifications for notifications held in NotificationsRepository and deletes a
 * workspace's stored ones, ending clearing and ignoring with syncOnComplete. Observers follow the
 * active workspace id and switch to the newest id's repository stream.
 */
package app.sync.presenter

import app.account2.retryCompletable
import app.contacts.di.SyncLocalCallsUseCase
import app.contacts.di.syncOnComplete
import app.di.data.NotificationsRepository
import app.di.data.SystemNotificationManager
import app.types.EntityType
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import app.workspace2.flatMapEachWorkspace
import workspace.observeCurrentWorkspaceId
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import notification.Notification

class NotificationsInteractor(
    private val notificationsRepository: NotificationsRepository,
    private val workspaceManager: WorkspacePreferences,
    private val workspaceStateManager: WorkspaceState,
    private val notificationsSystemRepository: SystemNotificationManager,
    private val syncUseCase: SyncLocalCallsUseCase,
) {

    /**
     * Reads the list once, removes each entry as a system notification by uuid and type, then
     * deletes the stored rows; concatArray keeps that order so the list is read before it is
     * deleted.
     */
    fun syncWorkspaceNotifications(workspaceId: String, sync: Boolean = true): Completable {
        val deleteNotifications = notificationsRepository.observeNotifications(workspaceId)
            .firstOrError()
            .map { notifications ->
                notifications.forEach {
                    notificationsSystemRepository.removeSystemNotification(
                        it.uuid,
                        it.notificationType
                    )
                }
            }
            .ignoreElement()
        val tasks = Completable.concatArray(
            deleteNotifications,
            notificationsRepository.deleteForWorkspace(workspaceId)
        )

        return tasks.syncOnComplete(syncUseCase, sync)
    }

    fun deleteAllNotifications(sync: Boolean): Completable {
        // Applies syncWorkspaceNotifications to each workspace; after retryCompletable,
        // onErrorComplete turns any remaining error into completion, so callers never receive a
        // failure.
        return workspaceStateManager.flatMapEachWorkspace { workspaceId ->
            syncWorkspaceNotifications(workspaceId, sync)
        }.retryCompletable()
            .onErrorComplete()
    }

    fun ignoreNotification(id: String): Completable {
        // The count only gates removal: on success the system notification with this id is removed
        // with a null type, and the count value itself is discarded.
        val notification = notificationsRepository.countNotificationById(id)
        return notification.doOnSuccess {
                notificationsSystemRepository.removeSystemNotification(id, null)
            }.ignoreElement()
            .syncOnComplete(syncUseCase, true)
    }

    fun removeDataNotifications(dataId: String, dataType: EntityType): Completable {
        // The count is mapped back to the workspace id, so it only gates loading the matching
        // notifications; stored rows are not deleted here, only their system notifications.
        return observeCurrentWorkspaceId(workspaceManager)
            .flatMap { workspaceId ->
                notificationsRepository.countNotificationsForData(dataId, dataType, workspaceId)
                    .map { workspaceId }
            }.flatMap { workspaceId ->
                notificationsRepository.getNotificationsForData(dataId, dataType, workspaceId)
            }.flatMapCompletable { notifications ->
                Completable.fromAction {
                    notifications.forEach {
                        notificationsSystemRepository.removeSystemNotification(
                            it.uuid,
                            it.notificationType
                        )
                    }
                }
            }
    }

    fun observeNotifications(): Observable<List<Notification>> {
        // switchMap drops the previous workspace's stream whenever the active id changes, so only
        // the latest workspace's list is emitted.
        return workspaceManager.activeWorkspaceIDObservable
            .switchMap { notificationsRepository.observeNotifications(it) }
    }

    fun observeNotificationCount(): Observable<Int> {
        return workspaceManager.activeWorkspaceIDObservable
            .switchMap { notificationsRepository.countNotifications(it) }
    }

    /**
     * Counts by uuid, while ignoreNotification counts by id.
     */
    fun countNotifications(id: String): Single<Int> {
        return notificationsRepository.countNotificationByUuid(id)
    }
}
