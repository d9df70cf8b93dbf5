/*
 * Bundles a channel's id holder, display name and optional sound.
 */
package app.notification3

import android.net.Uri

data class NotificationChannelInfo(
    val notificationChannelId: NotificationChannelId,
    val channelName: String,
    val soundUri: Uri?
)
