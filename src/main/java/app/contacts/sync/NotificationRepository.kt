/*
 * Sends notification sync actions for a workspace to the notifications API. Push deletes
 * notifications by the uuids of the given entities. Resolve marks the Notification entities among
 * them as read and then emits an empty SyncNetworkResult, and sync makes no request at all. Both
 * requests are skipped when there is nothing to send.
 */
package app.contacts.sync

import app.context.di.UserStorage
import app.di.data.NotificationsApi
import app.notification.Notification as NotificationReadRequest
import app.sync4.ISyncEntity
import app.sync4.SyncNetworkResult
import app.sync4.SyncService
import io.reactivex.Completable
import io.reactivex.Maybe
import notification.Notification

class NotificationRepository(
    private val notificationsApi: NotificationsApi,
    private val userSettings: UserStorage
) : SyncService {
    override fun pushEntities(entities: List<ISyncEntity>, workspaceId: String?): Completable {
        return Completable.defer {
            // Uuids are taken from every entity regardless of its type. Completable.defer holds
            // back this mapping and the request until subscription.
            entities.map { it.uuid }.dismissByUuids(workspaceId)
        }

    }

    override fun syncEntities(
        entities: List<ISyncEntity>,
        workspaceId: String?
    ): Maybe<SyncNetworkResult> {
        // Nothing is fetched here, so sync completes without a result.
        return Maybe.empty()
    }

    private fun List<String>.dismissByUuids(workspaceId: String?): Completable {
        if (isEmpty()) {
            return Completable.complete()
        }

        return notificationsApi.deleteNotifications(
            authHeader = userSettings.accessToken.orEmpty(),
            workspaceUuid = workspaceId,
            notifications = this
        )
    }

    override fun resolveEntities(
        entities: List<ISyncEntity>,
        workspaceId: String?
    ): Maybe<SyncNetworkResult> {
        // The empty result is emitted only after the read request completes; if that request
        // fails, the Maybe fails and no result is emitted.
        return Completable.defer {
            markNotificationsRead(entities, workspaceId)
        }.andThen(
            Maybe.just(SyncNetworkResult(emptyList(), emptyList(), emptyList()))
        )
    }

    private fun markNotificationsRead(entities: List<ISyncEntity>, workspaceId: String?): Completable {
        // Only Notification instances are sent, so a list holding only other types makes no
        // request.
        val readNotifications = entities.filterIsInstance<Notification>()
        if (readNotifications.isEmpty()) return Completable.complete()
        return notificationsApi.postNotifications(
            authHeader = userSettings.accessToken.orEmpty(),
            workspaceUuid = workspaceId,
            notifications = readNotifications.map {
                NotificationReadRequest.NotificationReadStatus(uuid = it.uuid, isRead = true)
            }
        )
    }

}
