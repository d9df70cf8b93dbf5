package app.di.data

import app.notifications.api.NotificationsRequest
import io.reactivex.Completable
import mu.a_2
import mu.h_2
import mu.i_2
import mu.n_2
import mu.t_2

interface NotificationsApi {

    @n_2("notifications")
    fun postNotifications(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceUuid: String?,
        @a_2 notifications: List<NotificationsRequest.NotificationReadStatus>
    ): Completable

    /**
     * The method is DELETE with hasBody set to true. clearAll defaults to false unless a caller
     * passes it.
     */
    @h_2(method = "DELETE", path = "notifications", hasBody = true)
    fun deleteNotifications(
        @i_2("Authorization") authHeader: String,
        @i_2("x-syncai-workspace-id") workspaceUuid: String?,
        @a_2 notifications: List<String>,
        @t_2("clear_all") clearAll: Boolean = false
    ): Completable
}
