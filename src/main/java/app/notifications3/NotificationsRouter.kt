/*
 * Opens the screen for a tapped notification by starting the Activity that
 * NotificationIntentCreator builds from the notification type, data id and entity type.
 */
package app.notifications3

import android.content.Context
import app.types.EntityType
import app.types.NotificationType

class NotificationsRouter(
    private val context: Context,
    private val intentCreator: NotificationIntentCreator
) {
    fun route(
        notificationType: NotificationType,
        dataId: String?,
        notificationDataItemType: EntityType
    ) {
        context.startActivity(
            intentCreator.createIntent(
                notificationType,
                dataId,
                notificationDataItemType
            )
        )
    }
}
