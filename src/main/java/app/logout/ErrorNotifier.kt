/*
 * Posts high-priority error notifications on one app channel: a re-login prompt, a
 * missing-permissions warning and a per-entity sync failure. The channel is deleted and then
 * created when the object is constructed, and registerChannel can rebuild it later. Every
 * notification is built the same way. It opens MainActivity when tapped, cancels itself on tap,
 * takes its sound from the ringtone picker at the time of the call, and goes to
 * PermissionAwareNotifier under a shared tag.
 */
package app.logout

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.main.MainActivity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.account2.pendingIntentFlags
import app.inject.services.PermissionAwareNotifier
import app.inject.services.RingtonePickerNotification
import app.notification3.NotificationChannelId
import app.notification3.NotificationChannelInfo
import app.notification3.createChannel
import app.notification3.deleteChannel
import app.notification3.recreateChannel
import app.sync4.SyncAction
import app.sync4.SyncEntity
import app.sync4.SyncEntityType

class ErrorNotifier(
    private val context: Context,
    private val ringtonePicker: RingtonePickerNotification,
    private val notification: PermissionAwareNotifier
) {

    /**
     * Channel descriptor reused by every builder; getOrCreateChannelId on it supplies the id each
     * NotificationCompat.Builder is bound to.
     */
    private val channel =
        NotificationChannelId(context, "channel_id__collaboration_errors_id", "collaborationErrorsChannelId")

    /**
     * Runs at construction, so the channel is deleted by its raw id string and then created before
     * any show method can post to it.
     */
    init {
        deleteChannel(context, "channel_id__collaboration_errors_id")
        createChannel(context, buildChannel())
    }

    /**
     * Built fresh on each call, so the channel name and sound uri come from current resources and
     * the picker's current ringtone.
     */
    private fun buildChannel(): NotificationChannelInfo = NotificationChannelInfo(
        notificationChannelId = channel,
        channelName = getChannelName(),
        soundUri = ringtonePicker.notificationRingtoneUri
    )

    private fun getChannelName(): String {
        return StringResources.getString(context, R.string.channel_name_errors)
    }

    /**
     * Rebuilds the channel from freshly built info through recreateChannel, where init uses an
     * explicit delete followed by create.
     */
    fun registerChannel() {
        recreateChannel(context, buildChannel())
    }

    fun showReloginNotification() {
        val targetIntent = Intent(context, MainActivity::class.java)
        // Request code 0 and the same explicit MainActivity intent are used in all three show
        // methods, so Android treats them as one PendingIntent identity.
        val contentIntent =
            PendingIntent.getActivity(context, 0, targetIntent, pendingIntentFlags())

        val notificationBuilder = NotificationCompat.Builder(context, channel.getOrCreateChannelId())
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setContentTitle(context.getString(R.string.error_need_relogin_title))
            .setContentText(context.getString(R.string.error_need_relogin_message))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSound(buildChannel().soundUri)
            .setContentIntent(contentIntent)

        // A fixed id, so every re-login prompt is posted under the same id and tag.
        notification.showNotification(NOTIFICATION_NEED_RELOGIN, notificationBuilder, TAG_ERROR_NOTIFICATION)
    }

    fun showPermissionNotification() {
        val targetIntent = Intent(context, MainActivity::class.java)
        val contentIntent =
            PendingIntent.getActivity(context, 0, targetIntent, pendingIntentFlags())

        val notificationBuilder = NotificationCompat.Builder(context, channel.getOrCreateChannelId())
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setContentTitle(context.getString(R.string.error_not_enough_permissions))
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSound(buildChannel().soundUri)
            .setContentIntent(contentIntent)

        notification.showNotification(NOTIFICATION_NOT_ENOUGH_PERMISSIONS, notificationBuilder, TAG_ERROR_NOTIFICATION)
    }

    fun showSyncErrorNotification(entity: SyncEntity, code: String) {
        // Only CREATE gets its own verb; UPDATE and every other state use the update string.
        val operationName = when (entity.syncStatus.state) {
            SyncAction.CREATE -> context.getString(R.string.create)
            SyncAction.UPDATE -> context.getString(R.string.update)
            else -> context.getString(R.string.update)
        }

        // An exhaustive when over the enum, so a new SyncEntityType fails to compile until it is
        // mapped here; ACCOUNT maps to an empty name.
        val entityName = when (entity.type) {
            SyncEntityType.ACCOUNT -> ""
            SyncEntityType.CALL -> context.getString(R.string.call)
            SyncEntityType.WORKSPACE -> context.getString(R.string.workspace)
            SyncEntityType.TASK -> context.getString(R.string.task)
            SyncEntityType.NOTE -> context.getString(R.string.note)
            SyncEntityType.NOTIFICATION -> context.getString(R.string.notification)
            SyncEntityType.CONTACT -> context.getString(R.string.contact)
            SyncEntityType.CUSTOM_FIELD -> context.getString(R.string.custom_field)
            SyncEntityType.CUSTOM_FIELD_VALUE -> context.getString(R.string.custom_field_value)
            SyncEntityType.TAG_BOARD_COLUMN -> context.getString(R.string.tag_board_column)
            SyncEntityType.TAG_BOARD_ORDER -> context.getString(R.string.tag_board_order)
            SyncEntityType.TAG_BOARD_ITEM -> context.getString(R.string.tag_board_item)
            SyncEntityType.UNKNOWN -> context.getString(R.string.unknown_entity)
        }

        // The format gets operation, entity name and code in that order, e.g. a failed CREATE of a
        // TASK with code "404" passes the create string, the task string and "404".
        val title = context.getString(R.string.failed_sync_entity, operationName, entityName, code)

        val targetIntent = Intent(context, MainActivity::class.java)
        val contentIntent =
            PendingIntent.getActivity(context, 0, targetIntent, pendingIntentFlags())

        val notificationBuilder = NotificationCompat.Builder(context, channel.getOrCreateChannelId())
            .setSmallIcon(R.drawable.ic_notification)
            .setColor(ContextCompat.getColor(context, R.color.colorAccent))
            .setContentTitle(title)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setAutoCancel(true)
            .setSound(buildChannel().soundUri)
            .setContentIntent(contentIntent)

        // The id comes from the entity uuid, so each entity gets its own notification and a
        // repeated failure of the same entity reuses its id; different uuids can still hash to the
        // same Int.
        val notifId = entity.uuid.hashCode()
        notification.showNotification(notifId, notificationBuilder, TAG_ERROR_NOTIFICATION)
    }

    companion object {

        private const val NOTIFICATION_NEED_RELOGIN = -1407285683
        private const val NOTIFICATION_NOT_ENOUGH_PERMISSIONS = 1418827001
        private const val TAG_ERROR_NOTIFICATION = "TAG_ERROR_NOTIF"

    }
}
