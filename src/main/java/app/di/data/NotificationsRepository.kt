/*
 * Sits between callers and the notification DAO. Reads come back as NotificationDTO rows and are
 * mapped to models through NotificationMapper. Bulk saves and uuid deletes run as deferred
 * Completables inside one database transaction, split into chunks of 989. The remaining methods
 * pass straight through to DAO queries that count rows, mark them removed or mark them updated.
 */
package app.di.data

import ai.sync.calls.calls.data.AppDatabase
import ai.sync.calls.notifications_history.data.entities.NotificationDTO
import notification.Notification as BCNotification
import app.log.DebugLog
import app.notifications.dao.NotificationDao
import logtag.LogTag
import app.types.EntityType
import app.util2.mapObservableList
import io.reactivex.Completable
import notification.mapping.NotificationMapper

class NotificationsRepository(
    private val notificationsDAO: NotificationDao,
    private val notificationsDataMapper: NotificationMapper,
    private val database: AppDatabase,
) {

    fun deleteByIds(ids: List<String>) = notificationsDAO.clearPendingActions(ids)

    /**
     * Nothing runs until the Completable is subscribed. An exception thrown by the DAO reaches the
     * subscriber as onError.
     */
    fun deleteByUuids(uuids: List<String>) = Completable.fromCallable { deleteInTransaction(uuids) }

    /**
     * Every chunk delete shares this one transaction, so a failure in a later chunk rolls back the
     * earlier ones too.
     */
    private fun deleteInTransaction(uuids: List<String>) = database.runInTransaction { deleteUuidsInChunks(uuids) }

    private fun deleteUuidsInChunks(uuids: List<String>) {
        // Each DAO call gets at most 989 uuids. For example, 2000 uuids become calls of 989, 989
        // and 22, and an empty list makes no call at all.
        val chunkedList = uuids.chunked(989)
        for (chunk in chunkedList) notificationsDAO.deleteByIds(chunk)
    }

    /**
     * The raw DTO list is logged before mapping, so the log shows the rows as they are stored.
     */
    fun getNotSyncedNotifications(workspaceUuid: String?) =
        notificationsDAO.getPendingByWorkspace(workspaceUuid)
            .doOnSuccess { logNotSyncedNotifications(it) }
            .map { mapNotifications(it) }

    private fun logNotSyncedNotifications(it: List<*>) =
        DebugLog.log(LogTag.STREAM_TAG, { "getNotSyncedNotifications $it" })

    private fun mapNotifications(it: List<NotificationDTO>) = it.map(notificationsDataMapper::mapDtoToModel)

    fun observeNotifications(workspaceId: String) =
        notificationsDAO.getVisibleByWorkspace(workspaceId).mapObservableList(notificationsDataMapper::mapDtoToModel)

    fun getNotificationsForData(dataId: String, dataType: EntityType, workspaceId: String) =
        notificationsDAO.getByDataAndWorkspace(dataId, dataType.key, workspaceId).map {
            mapDataNotifications(it)
        }

    private fun mapDataNotifications(it: List<NotificationDTO>) = it.map(notificationsDataMapper::mapDtoToModel)

    fun countNotifications(workspaceId: String) = notificationsDAO.countUnread(workspaceId)

    fun deleteForWorkspace(workspaceId: String) = notificationsDAO.markAllRemovedForWorkspace(workspaceId)

    /**
     * This marks the single row removed through markRemoved and returns whatever the DAO returns.
     * No count is computed here.
     */
    fun countNotificationById(id: String) = notificationsDAO.markRemoved(id)

    fun countNotificationsForData(dataId: String, dataType: EntityType, workspaceId: String) =
        notificationsDAO.markRemovedByData(dataId, dataType.key, workspaceId)

    fun countNotificationByUuid(id: String) = notificationsDAO.markUpdated(id)

    fun saveNotifications(notifications: List<BCNotification>, workspaceUuid: String?): Completable =
        Completable.fromAction { saveInTransaction(notifications, workspaceUuid) }

    private fun saveInTransaction(notifications: List<BCNotification>, workspaceUuid: String?) = database.runInTransaction {
        saveNotificationsChunked(notifications, workspaceUuid)
    }

    private fun saveNotificationsChunked(notifications: List<BCNotification>, workspaceUuid: String?) {
        // All notifications are mapped to DTOs, each stamped with workspaceUuid, before the first
        // insert. A mapping exception therefore stops the work before any row is written.
        val dtoNotificationsList = notifications.map { notificationsDataMapper.mapToDto(it, workspaceUuid) }
        // This uses the same 989 cap as deleteUuidsInChunks. Each insertAll runs inside the
        // transaction opened by saveInTransaction.
        for (dataChunk in dtoNotificationsList.chunked(989)) {
            notificationsDAO.insertAll(dataChunk)
        }
    }
}
