/*
 * Click events from notification rows: opening a notification, or opening its actions menu with
 * the anchor view and notification id.
 */
package app.notifications2

import android.view.View
import app.notification2.NotificationItem.UiNotificationItem

sealed class NotificationListItem {
    data class NotificationItem(val notification: UiNotificationItem) : NotificationListItem()

    data class ActionsMenuItem(val view: View, val notificationId: String) : NotificationListItem()
}
