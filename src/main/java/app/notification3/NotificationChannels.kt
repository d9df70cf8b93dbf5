/*
 * Creates, deletes and recreates high-importance notification channels from a
 * NotificationChannelInfo, and does nothing below Android O. recreateChannel deletes the stored
 * channel, clears its id and creates it again under a fresh id. This way new settings such as the
 * sound take effect. The extension forms at the end only forward to the plain functions.
 */
package app.notification3

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Order matters here. getOrCreateChannelId must run before clear to fetch the old id to delete,
 * and clear must come before createChannel, or creating under the deleted id would restore the old
 * channel's settings. If no id was stored yet, one is created just to be deleted.
 */
fun recreateChannel(context: Context, channelInfo: NotificationChannelInfo) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        deleteChannel(context, channelInfo.notificationChannelId.getOrCreateChannelId())
        channelInfo.notificationChannelId.clear()
        createChannel(context, channelInfo)
    }
}

fun createChannel(context: Context, channelInfo: NotificationChannelInfo) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val channel = NotificationChannel(
            channelInfo.notificationChannelId.getOrCreateChannelId(),
            channelInfo.channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        // Sound and the other settings must be set before createNotificationChannel, since the
        // system keeps an existing channel's settings. That is why recreateChannel switches to a
        // new id.
        channel.applyChannelSound(channelInfo.soundUri)
        channel.enableLights(true)
        channel.enableVibration(true)
        channel.importance = NotificationManager.IMPORTANCE_HIGH
        // Private visibility hides the notification's content on a secure lock screen.
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        context.notificationManager.createNotificationChannel(channel)
    }
}


fun deleteChannel(context: Context, channelId: String) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        context.notificationManager.deleteNotificationChannel(channelId)
    }
}

/**
 * Looked up from the Context on every access, not cached.
 */
val Context.notificationManager: NotificationManager
    get() = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

/**
 * Sets the notification channel sound. If the uri is null, the channel plays
 * no sound; otherwise the uri is used with notification audio attributes.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun setChannelSound(channel: NotificationChannel, uri: Uri?) {
    // Passing null for both the uri and the attributes turns the channel's sound off instead of
    // using the default sound.
    if (uri == null) {
        channel.setSound(null, null)
    } else {
        channel.setSound(
            uri,
            AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build()
        )
    }
}

/**
 * Extension form used by createChannel.
 */
@RequiresApi(Build.VERSION_CODES.O)
fun NotificationChannel.applyChannelSound(uri: Uri?) {
    setChannelSound(this, uri)
}

/** The extension forms of [createChannel], [deleteChannel] and [recreateChannel]. */
@JvmName("createChannelOf")
fun Context.createChannel(channelInfo: NotificationChannelInfo) = createChannel(this, channelInfo)

/**
 * The JvmName annotations give these extensions Java names different from the top-level functions,
 * whose JVM signatures would otherwise clash.
 */
@JvmName("deleteChannelOf")
fun Context.deleteChannel(channelId: String) = deleteChannel(this, channelId)

@JvmName("recreateChannelOf")
fun Context.recreateChannel(channelInfo: NotificationChannelInfo) = recreateChannel(this, channelInfo)
