package ai.sync.calls.task.ui.reminder

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.app.NotificationCompat
import app.inject.services.PermissionAwareNotifier
import app.notification3.NotificationChannelId
import app.notification3.NotificationChannelInfo
import app.notification3.createChannel
import app.notification3.recreateChannel
import app.task.model.Task

/**
 * The notification of a task's reminder, on its own channel with the sound that the user chose. A
 * call-back task with a contact's phone opens the dialer on that phone; any other opens the app.
 */
class ReminderNotification(
    private val context: Context,
    private val uriStorage: ReminderNotificationSoundUriProvider,
    private val notification: PermissionAwareNotifier
) {

    /** The contact that a task is about: the phone to call back and the name to show. */
    data class NotificationContactInfo(val phone: String, val name: CharSequence)

    private val channel = NotificationChannelId(context, NOTIFICATION_CHANNEL_ID, "taskReminderChannelId")

    init {
        createChannel(context, buildChannel())
    }

    private fun buildChannel() = NotificationChannelInfo(
        channel,
        StringResources.getString(context, R.string.reminders),
        uriStorage.getUri()
    )

    /** Makes the channel again, so that it plays the sound chosen now. */
    fun changeSound() {
        recreateChannel(context, buildChannel())
    }

    fun showCallBackNotification(
        context: Context,
        task: Task,
        contactInfo: NotificationContactInfo?,
        isCallBack: Boolean
    ) {
        val intent = if (isCallBack && contactInfo != null) {
            Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", contactInfo.phone, null))
        } else {
            context.packageManager.getLaunchIntentForPackage(context.packageName)
        }
        val builder = NotificationCompat.Builder(context, channel.getOrCreateChannelId())
            .setSmallIcon(R.drawable.ic_notification)
            .setContentTitle(StringResources.getString(context, R.string.template_notification_task_reminder, task.title))
            .setContentText(contactInfo?.name)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSound(uriStorage.getUri())
        intent?.let {
            builder.setContentIntent(PendingIntent.getActivity(context, task.id.hashCode(), it, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        }
        // One notification a task: a later reminder of the same task replaces it.
        notification.showNotification(task.id.hashCode(), builder, NOTIFICATION_TAG)
    }

    companion object {
        private const val NOTIFICATION_CHANNEL_ID = "task_reminder_channel_id"
        const val NOTIFICATION_TAG = "task_reminder"
    }
}
