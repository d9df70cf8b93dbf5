/*
 * Posts a high-priority notification when a call from a number is blocked, with an action that
 * broadcasts an unblock request for that number. It owns one notification channel whose sound
 * comes from RingtonePickerNotification. The channel is deleted and created afresh when the helper
 * is built, and updateChannel recreates it when the sound changes. Notifications go out through
 * PermissionAwareNotifier.
 */
package app.inject.services

import ai.sync.base.ui.resolveString
import ai.sync.call.R
import ai.sync.calls.callinterceptor.UnblockCallerBroadcastReceiver
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import app.notification3.NotificationChannelId
import app.notification3.NotificationChannelInfo
import app.notification3.createChannel
import app.notification3.deleteChannel
import app.notification3.recreateChannel
import app.account2.pendingIntentFlags

class BlockNotificationHelper(
    private val context: Context,
    private val notification: PermissionAwareNotifier,
    private val ringtonePicker: RingtonePickerNotification
) {
    private val channel = NotificationChannelId(context, BLOCK_CHANNEL_ID, "blockChannelId")

    private fun buildChannel() = NotificationChannelInfo(
        channel,
        context.resolveString(R.string.channel_name_block_id),
        ringtonePicker.notificationRingtoneUri
    )

    /**
     * Deleting before creating makes the channel pick up the currently chosen sound, since an
     * existing Android channel keeps the sound it was created with.
     */
    init {
        context.deleteChannel(BLOCK_CHANNEL_ID)
        context.createChannel(buildChannel())
    }

    fun updateChannel() = context.recreateChannel(buildChannel())

    fun showBlockedNotification(context: Context, phoneNumber: String) {
        // Request code of the unblock action: one per number, so each notification unblocks its own caller
        val unblockIntent = PendingIntent.getBroadcast(
            context,
            phoneNumber.hashCode(),
            UnblockCallerBroadcastReceiver.createUnblockIntent(phoneNumber, context),
            pendingIntentFlags()
        )

        val builder = NotificationCompat.Builder(context, channel.getOrCreateChannelId())
            .setSmallIcon(R.drawable.ic_block)
            .setContentText(context.resolveString(R.string.number_blocked, phoneNumber))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSound(buildChannel().soundUri)
            .addAction(
                R.drawable.ic_done,
                context.resolveString(R.string.unblock),
                unblockIntent
            )

        // The id matches the unblock request code, so a second block of the same number replaces
        // the earlier notification instead of stacking.
        notification.showNotification(phoneNumber.hashCode(), builder)
    }

    companion object {
        private const val BLOCK_CHANNEL_ID = "blocked_channel_id"
    }
}
