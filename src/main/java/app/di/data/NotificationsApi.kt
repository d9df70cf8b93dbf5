/*
 * Declares the Retrofit endpoints that push notification changes to the server: a PATCH carrying
 * read statuses and a DELETE carrying string ids. Both take an Authorization header and an
 * optional workspace header, and both return a Completable.
 */
package app.di.data

import app.notification.Notification as NotificationsRequest
import io.reactivex.Completable
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.Query

interface NotificationsApi {

    @PATCH("notifications")
    fun postNotifications(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceUuid: String?,
        @Body notifications: List<NotificationsRequest.NotificationReadStatus>
    ): Completable

    @HTTP(method = "DELETE", path = "notifications", hasBody = true)
    fun deleteNotifications(
        @Header("Authorization") authHeader: String,
        @Header("x-syncai-workspace-id") workspaceUuid: String?,
        @Body notifications: List<String>,
        @Query("clear_all") clearAll: Boolean = false
    ): Completable
}
