/*
 * Owns the login notification channel and posts the notification that opens WelcomeActivity with a
 * show-login extra. Construction deletes and recreates the channel, so its name comes from current
 * resources and its sound from the ringtone picker; updateChannel rebuilds it the same way.
 * showNotification builds a high-priority, auto-cancelling notification whose title and message
 * embed the app name. It passes the notification to the permission-aware notifier under a fixed
 * id, so a new post replaces the previous one.
 */
package app.login.notification

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.activity.welcome.WelcomeActivity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.account2.updateCurrentFlags
import app.notification3.NotificationChannelId
import app.notification3.NotificationChannelInfo
import app.notification3.createChannel
import app.notification3.deleteChannel
import app.notification3.recreateChannel
import app.inject.services.PermissionAwareNotifier
import app.inject.services.RingtonePickerNotification

class LoginNotificationPresenter(
  private val context: Context,
  private val ringtonePicker: RingtonePickerNotification,
  private val notification: PermissionAwareNotifier
) {

  private val channel = NotificationChannelId(context, NOTIFICATION_CHANNEL_ID, "loginChannelId")

  /**
   * Deleting before creating lets a changed ringtone take effect, since Android does not let a
   * created channel's sound be changed.
   */
  init {
    context.deleteChannel(NOTIFICATION_CHANNEL_ID)
    context.createChannel(buildChannel())
  }

  private fun buildChannel() =
    NotificationChannelInfo(
      notificationChannelId = channel,
      channelName = getChannelName(),
      soundUri = ringtonePicker.notificationRingtoneUri
    )

  private fun getChannelName() = StringResources.getString(context, R.string.channel_name_login_id)

  fun updateChannel() {
    context.recreateChannel(buildChannel())
  }

  fun showNotification(context: Context) {
    // CLEAR_TOP with SINGLE_TOP delivers the intent to an existing WelcomeActivity instance
    // instead of stacking a new one.
    val intent = Intent(context, WelcomeActivity::class.java).apply {
      putExtra("extra-show-login", true)
      flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }
    val onClickPendingIntent = PendingIntent.getActivity(context, 1, intent, updateCurrentFlags())

    val builder = NotificationCompat.Builder(context, channel.getOrCreateChannelId())
      .setSmallIcon(R.drawable.ic_notification)
      .setContentTitle(
        StringResources.getString(
          context,
          R.string.login_notification_title,
          StringResources.getString(context, R.string.app_name_root)
        )
      )
      .setContentText(
        StringResources.getString(
          context,
          R.string.login_notification_message,
          StringResources.getString(context, R.string.app_name_root)
        )
      )
      .setPriority(NotificationCompat.PRIORITY_HIGH)
      .setAutoCancel(true)
      .setSound(buildChannel().soundUri)
      .setContentIntent(onClickPendingIntent)

    notification.showNotification(NOTIFICATION_ID, builder)
  }

  companion object {
    private const val NOTIFICATION_ID = 404460128
    private const val NOTIFICATION_CHANNEL_ID = "login_channel_id"
  }
}
