/*
 * Implements SyncOperations for notifications, keeping the stored notifications and the
 * notifications shown by the system in step. uploadEntities dismisses the shown notification for
 * each uuid and then deletes the stored rows. uploadInitialEntities maps entities to models, shows
 * or dismisses them unless this is the first sync, and then saves all of them. removeEntities
 * deletes by id, and loadEntities returns the notifications not yet synced.
 */
package app.sync.storage

import app.di.data.NotificationsRepository
import app.di.data.SystemNotificationManager
import app.log.DebugLog
import logtag.LogTag
import app.sync3.logCompletable
import app.sync3.logSingle
import app.sync4.SyncEntity
import app.sync4.SyncOperations
import app.types.NotificationType
import io.reactivex.Completable
import io.reactivex.Single
import notification.mapping.NotificationMapper

class NotificationsStorageRepository(
    private val notificationsRepository: NotificationsRepository,
    private val notificationsDataMapper: NotificationMapper,
    private val notificationsSystemRepository: SystemNotificationManager
) : SyncOperations {

    companion object {
        private const val TAG = "NotificationsStorageRepository"
    }

    override fun uploadEntities(entities: List<SyncEntity>, workspaceId: String?): Completable {
        // Deferred so the uuid list is built, and system notifications are dismissed, only when
        // the Completable is subscribed.
        return Completable.defer {
            val uuids = entities.map { it.uuid }.distinct()
            if (uuids.isEmpty()) {
                Completable.complete()
            } else {
                // Each dismissal runs synchronously, with a null notification type, before the
                // database delete is returned.
                uuids.forEach { uuid ->
                    notificationsSystemRepository.removeSystemNotification(uuid, null)
                }
                notificationsRepository.deleteByUuids(uuids)
            }
        }
    }

    override fun uploadInitialEntities(
        entities: List<SyncEntity>,
        workspaceId: String?,
        isFirstSync: Boolean
    ): Completable {
        // The mapping and the show/dismiss side effects run on subscription, and the models then
        // flow into saveNotifications.
        return Single.fromCallable {
            val models = notificationsDataMapper.mapEntitiesToModels(entities)
            DebugLog.d(LogTag.STREAM_TAG) {
                "update notifications workspaceId::$workspaceId isFirstSync::$isFirstSync"
            }
            // don't send notification on first sync
            if (!isFirstSync) {
                // Task reminders are skipped. Read models are dismissed and unread ones are shown,
                // so one reminder, one read and one unread model give one dismissal and one show.
                models
                    .filter { it.notificationType != NotificationType.TASK_REMINDER }
                    .forEach {
                        if (it.isRead) {
                            notificationsSystemRepository.removeSystemNotification(
                                it.uuid, it.notificationType
                            )
                        } else {
                            notificationsSystemRepository.showNotification(it)
                        }
                    }
            }
            // All models are returned for saving, including reminders and those from a first sync.
            models
        }.flatMapCompletable {
            notificationsRepository.saveNotifications(it, workspaceId)
        }.logCompletable(TAG, entities, "update")
    }

    override fun removeEntities(entities: List<SyncEntity>, workspaceId: String?): Completable {
        // Duplicate uuids are collapsed before deletion.
        val entityIds = entities.map { it.uuid }.distinct()
        return notificationsRepository.deleteByIds(entityIds)
            .logCompletable(TAG, entityIds, "changesSent")
    }

    override fun loadEntities(workspaceId: String?): Single<List<SyncEntity>> {
        // The identity map widens the list's element type to SyncEntity.
        return  notificationsRepository.getNotSyncedNotifications(workspaceId)
            .logSingle(TAG, "changes")
            .map { it }
    }
}
