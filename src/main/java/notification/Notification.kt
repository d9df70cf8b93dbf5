/*
 * Holds one notification as a sync entity and stream item: its type, read flag, timestamps,
 * optional params and the id and type of the entity it refers to. Its sync entity type is always
 * NOTIFICATION, and toString prints every field under the BCNotification label.
 */
package notification

import app.sync4.StreamItem
import app.sync4.SyncEntity
import app.sync4.SyncEntityType
import app.sync4.SyncStatus
import app.types.EntityType
import app.types.NotificationType

data class Notification(
    override val uuid: String,
    val notificationType: NotificationType,
    val isRead: Boolean,
    override val createdAt: Long,
    override val updatedAt: Long,
    val params: List<String>?,
    val dataType: EntityType,
    val dataId: String?,
    override val syncStatus: SyncStatus
) : SyncEntity, StreamItem {
    override val type: SyncEntityType
        get() = SyncEntityType.NOTIFICATION

    override fun toString(): String {
        return "BCNotification(uuid=$uuid, notificationType=$notificationType, isRead=$isRead, " +
                "createdAt=$createdAt, updatedAt=$updatedAt, params=$params, dataType=$dataType, " +
                "dataId=$dataId, syncStatus=$syncStatus)"
    }
}
