/*
 * Converts notifications between three shapes: the model Notification, the
 * app.notification.Notification carried inside stream items, and NotificationDTO.
 * mapEntitiesToModels works on a mixed list of sync entities: it passes models that are already
 * built straight through, and otherwise unwraps stream items and converts them through
 * mapDcToModel. Each converter copies fields one to one and resolves string keys through
 * NotificationType and EntityType, and the two converters into the model log their input under the
 * stream tag.
 */
package notification.mapping

import ai.sync.calls.notifications_history.data.entities.NotificationDTO
import app.log.DebugLog
import logtag.LogTag as StreamCoordinator
import app.sync4.SyncEntity
import app.sync4.SyncStatus
import app.types.EntityType
import app.types.NotificationType
import app.workspace.StreamItem
import notification.Notification

/**
 * Mapper class responsible for converting between Model, DC, and DTO layers of the notification feature.
 */
class NotificationMapper() {
    /**
     * Only the key strings of the two enum-like types are kept, syncStatus is not copied, and
     * workspaceId may be null.
     */
    fun mapToDto(bc: Notification, workspaceId: String?): NotificationDTO {
        return NotificationDTO(
            uuid = bc.uuid,
            type = bc.notificationType.key,
            isRead = bc.isRead,
            createdAt = bc.createdAt,
            updatedAt = bc.updatedAt,
            params = bc.params,
            dataType = bc.dataType.key,
            dataId = bc.dataId,
            workspaceUuid = workspaceId
        )
    }

    fun mapEntitiesToModels(entities: List<SyncEntity>): List<Notification> {
        // Models take priority: if any are present, stream items are ignored; for example, two
        // models and one stream item yield just the two models.
        val notifications = entities.filterIsInstance<Notification>()
        if (notifications.isNotEmpty()) return notifications

        // Stream items whose item is null or not a notification are dropped by mapNotNull.
        val streamItemEntities = entities.filterIsInstance<StreamItem>().mapNotNull {
            it.item as? app.notification.Notification
        }
        val dtoNotifications = streamItemEntities.map {
            mapDcToModel(it)
        }
        if (dtoNotifications.isNotEmpty()) return dtoNotifications

        return emptyList()
    }

    fun mapDtoToModel(dto: NotificationDTO): Notification {
        // log dto
        DebugLog.log(StreamCoordinator.STREAM_TAG, {
            "map notification dto $dto"
        })
        // A null or empty dataType becomes EntityType.NOT_SUPPORTED instead of being passed to
        // fromKey.
        return Notification(
            uuid = dto.uuid,
            notificationType = NotificationType.fromKey(dto.type),
            isRead = dto.isRead,
            createdAt = dto.createdAt,
            updatedAt = dto.updatedAt,
            params = dto.params,
            dataType = if (!dto.dataType.isNullOrEmpty()) EntityType.fromKey(dto.dataType) else EntityType.NOT_SUPPORTED,
            dataId = dto.dataId,
            syncStatus = dto.syncStatus
        )
    }

    fun mapDcToModel(DC: app.notification.Notification): Notification {
        DebugLog.log(StreamCoordinator.STREAM_TAG, {
            "map notification dc $DC"
        })
        // Unlike the DTO path, sync status is not read from the input but built by
        // SyncStatus.createFromName from the two timestamps; a null or empty itemType falls back
        // to NOT_SUPPORTED, so the !! only sees a non-empty value.
        return Notification(
            uuid = DC.uuid,
            notificationType = NotificationType.fromKey(DC.notificationType),
            isRead = DC.isRead,
            createdAt = DC.createdAt,
            updatedAt = DC.updatedAt,
            params = DC.data.orderedParams,
            dataType = if (!DC.data.itemType.isNullOrEmpty()) EntityType.fromKey(DC.data.itemType!!) else EntityType.NOT_SUPPORTED,
            dataId = DC.data.itemUuid,
            syncStatus = SyncStatus.createFromName(DC.createdAt, DC.updatedAt, "updated")
        )
    }
}
