/*
 * Declares the notification operations, each returning an Rx Completable except
 * observeNotifications, which streams the current list of NotificationItem values.
 */
package app.notifications

import app.notification2.NotificationItem
import io.reactivex.Completable
import io.reactivex.Observable

interface NotificationsRepository {
    fun markAsRead(notification: NotificationItem.UiNotificationItem): Completable
    fun refreshNotifications(): Completable
    fun deleteNotification(id: String): Completable
    fun observeNotifications(): Observable<List<NotificationItem>>
    fun deleteAllNotifications(): Completable
}
