/*
 * Implements NotificationsRepository by forwarding calls to NotificationsInteractor, adding side
 * effects and a permission-aware list. Marking a notification as read also clears its system
 * notification and starts a local call sync. Refresh reads the workspace id from
 * WorkspacePreferences at call time. The observed list is rebuilt whenever the stored
 * notifications or the notification permission change.
 */
package app.notifications

import ai.sync.base.ui.mvvm.BaseViewModel
import app.contacts.di.SyncLocalCallsUseCase
import app.di.data.SystemNotificationManager
import app.di.factories.PermissionWatcher
import app.notification2.NotificationItem
import app.sync.presenter.NotificationsInteractor
import app.workspace2.WorkspacePreferences
import io.reactivex.Observable
import io.reactivex.functions.BiFunction
import notification.Notification
import permission.CallPermissions

class NotificationsRepositoryImpl(
    private val notificationsUseCase: NotificationsInteractor,
    private val notificationsSystemRepository: SystemNotificationManager,
    private val syncUseCase: SyncLocalCallsUseCase,
    private val workspaceManager: WorkspacePreferences,
    private val checkPermissionUseCase: CallPermissions,
    private val permissionWatcher: PermissionWatcher
) : BaseViewModel(), NotificationsRepository {

    /**
     * Re-read on each access, so every list mapping sees the permission state at that moment.
     */
    private val isPermissionGranted:Boolean get() = checkPermissionUseCase.hasNotificationPermission()

    /**
     * The count emitted by countNotifications is discarded; only its success triggers the side
     * effects, and ignoreElement turns the result into a Completable.
     */
    override fun markAsRead(notification: NotificationItem.UiNotificationItem) =
            notificationsUseCase.countNotifications(notification.id)
                    .doOnSuccess { integer  ->
                        notificationsSystemRepository.removeSystemNotification(notification.id, notification.type)
                        syncUseCase.syncLocalCalls()
                    }.ignoreElement()

    override fun refreshNotifications() =
            notificationsUseCase.syncWorkspaceNotifications(workspaceManager.workspaceId)

    override fun deleteNotification(id: String) = notificationsUseCase.ignoreNotification(id)

    /** Deletes every workspace's notifications here and on the server. */
    override fun deleteAllNotifications() = notificationsUseCase.deleteAllNotifications(true)


    override  fun observeNotifications() : Observable<List<NotificationItem>> {
        // startWith(Unit) gives combineLatest a permission value up front, so the first list is
        // emitted without waiting for a permission change. Each later change re-emits the latest
        // list so the permission check runs again.
        return Observable.combineLatest(notificationsUseCase.observeNotifications(),
        permissionWatcher.getNotificationPermissionChanges().startWith(Unit)
        , BiFunction { notifications: List<Notification>, _: Unit -> notifications })
            .map { list ->
            val result = arrayListOf<NotificationItem>()
            // Example: with permission denied and two stored notifications, the result has three
            // items, with the EmptyNotificationItem placeholder first.
            if(isPermissionGranted.not()){
                result.add(NotificationItem.EmptyNotificationItem)
            }
            list.forEach {
                result.add(
                    NotificationItem.UiNotificationItem(
                        it.uuid,
                        type = it.notificationType,
                        isRead = it.isRead,
                        createdAtUTCTimestamp = it.createdAt,
                        updatedAtUTCTimestamp = it.updatedAt,
                        params = it.params,
                        dataType = it.dataType,
                        dataId = it.dataId
                    )
                )
            }

            result
        }
    }
}
