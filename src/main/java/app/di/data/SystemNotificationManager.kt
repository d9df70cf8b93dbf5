/*
 * Posts and cancels Android system notifications for app notifications. showNotification renders
 * the type's string template with the notification's params as HTML. It then wraps the router
 * intent in a broadcast to OnClickBroadcastReceiver and hands the builder to
 * PermissionAwareNotifier on the collaboration channel. Each posted notification uses the type key
 * as its tag and the uuid's hashCode as its id, and removeSystemNotification cancels by that same
 * pair. Both public methods log any exception and swallow it.
 */
package app.di.data

import ai.sync.call.R
import ai.sync.calls.notifications_history.data.OnClickBroadcastReceiver
import notification.Notification as BCNotification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import app.account2.logException
import app.account2.pendingIntentFlags
import app.inject.services.PermissionAwareNotifier
import app.inject.services.RingtonePickerNotification
import app.log.DebugLog
import app.notification3.NotificationChannelId
import app.notifications3.NotificationIntentCreator
import logtag.LogTag
import app.types.NotificationType

class SystemNotificationManager(
    private val context: Context,
    private val ringtonePicker: RingtonePickerNotification,
    private val notificationsRouterIntentCreator: NotificationIntentCreator,
    private val notification: PermissionAwareNotifier
) {

    /**
     * This one instance serves every notification built here, and getOrCreateChannelId is called
     * each time a builder is made.
     */
    private val collaborationChannel =
        NotificationChannelId(context, "channel_id__collaboration_id", "collaborationChannelId")

    fun removeSystemNotification(notificationId: String, notificationType: NotificationType?) {
        try {
            val notificationManager = NotificationManagerCompat.from(context)
            DebugLog.log(LogTag.NOTIFICATIONS, { "removeSystemNotificationForNotificationId $notificationId" })
            // With a known type, only that tag is cancelled. When the type is null the tag is
            // unknown, so every NotificationType key is tried with the same hashCode id.
            notificationType?.run {
                notificationManager.cancel(key, notificationId.hashCode())
            } ?: kotlin.run {
                for (type in NotificationType.values()) {
                    notificationManager.cancel(type.key, notificationId.hashCode())
                }
            }
        } catch (e: Exception) {
            logException(e)
        }
    }

    fun showNotification(bcNotification: BCNotification) {
        try {
            DebugLog.log(LogTag.STREAM_TAG, { "showNotification bcNotification $bcNotification" })
            DebugLog.log(LogTag.STREAM_TAG, { "showNotification bcNotification.notificationType.template ${bcNotification.notificationType.templateRes}" })
            DebugLog.log(LogTag.STREAM_TAG, { "params ${bcNotification.params?.toTypedArray()}" })
            // When params exist, they are spread as format arguments into the type's template and
            // the result is parsed as legacy HTML. For example, a template with %1$s and params
            // ["x"] renders with x in place of the placeholder.
            val messageBody =
                bcNotification.params?.let { params ->
                    var result =
                        HtmlCompat.fromHtml(
                            context.getString(
                                bcNotification.notificationType.templateRes,
                                *params.toTypedArray()
                            ), HtmlCompat.FROM_HTML_MODE_LEGACY
                        )
                    if (result == null) {
                        context.getString(bcNotification.notificationType.templateRes).also { messageBody ->
                            result =
                                HtmlCompat.fromHtml(messageBody, HtmlCompat.FROM_HTML_MODE_LEGACY)
                        }
                    }
                    result
                }
                    ?: HtmlCompat.fromHtml(
                        context.getString(bcNotification.notificationType.templateRes),
                        HtmlCompat.FROM_HTML_MODE_LEGACY
                    )

            val notificationIntent = notificationsRouterIntentCreator.createIntent(
                bcNotification.notificationType,
                bcNotification.dataId,
                bcNotification.dataType
            )
            val clickIntent =
                Intent(
                    context,
                    OnClickBroadcastReceiver::class.java
                )
            // The receiver reads the router intent to launch and the notification uuid from these
            // extra keys.
            clickIntent.putExtra("activity_intent", notificationIntent)
            clickIntent.putExtra("notification_id", bcNotification.uuid)
            // Using the uuid's hashCode as the request code keeps a separate PendingIntent per
            // notification, so one notification's extras do not replace another's.
            val pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    bcNotification.uuid.hashCode(),
                    clickIntent,
                    pendingIntentFlags()
                )

            // The whole message is placed in the title, and no separate content text is set.
            // Auto-cancel dismisses the notification when it is tapped.
            val builder =
                NotificationCompat.Builder(context, collaborationChannel.getOrCreateChannelId())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setContentTitle(messageBody).setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)

            // The id (the uuid's hashCode) and the tag (the type key) must match what
            // removeSystemNotification cancels for the same uuid.
            notification.showNotification(
                bcNotification.uuid.hashCode(),
                builder,
                bcNotification.notificationType.key
            )
        } catch (e: Exception) {
            // A missing resource, a format-argument mismatch or a notifier error all end here. The
            // failure is logged and the notification is not shown.
            logException(e)
        }
    }

    companion object
}
