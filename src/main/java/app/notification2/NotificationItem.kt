/*
 * Models a notification list entry as a sealed hierarchy: either a data-free placeholder
 * singleton, or a data class with the notification's id, type, read state, timestamps, parameters
 * and linked entity.
 */
package app.notification2

import app.types.EntityType
import app.types.NotificationType

sealed class NotificationItem() {

    object EmptyNotificationItem : NotificationItem()

    data class UiNotificationItem(
        val id: String,
        var type: NotificationType,
        val isRead: Boolean,
        val createdAtUTCTimestamp: Long,
        val updatedAtUTCTimestamp: Long?,
        val params: List<String>?,
        val dataType: EntityType,
        val dataId: String?,
    ) : NotificationItem() {

        /**
         * Prints every constructor property, as the data class default would, but under the label
         * UINotificationItem.
         */
        override fun toString(): String {
            return "UINotificationItem(id=$id, type=$type, isRead=$isRead, createdAtUTCTimestamp=$createdAtUTCTimestamp, updatedAtUTCTimestamp=$updatedAtUTCTimestamp, params=$params, dataType=$dataType, dataId=$dataId)"
        }
    }
}
