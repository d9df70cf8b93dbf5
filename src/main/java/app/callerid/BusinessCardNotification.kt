/*
 * Posts a high-priority notification for a received business card message, and tapping it opens
 * the card message screen on top of the main screen. On construction the channel is deleted by key
 * and then created again, so its name and sound come from the current ringtone picker value.
 * removeNotificationChannel rebuilds the channel from the same config. showNotification derives
 * display info from the contact's first phone number and passes it to postNotification, which
 * posts nothing unless both the message uuid and that info are present.
 */
package app.callerid

import ai.sync.base.ui.StringResources
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.cardmessage.CardMessageActivity
import ai.sync.calls.main.MainActivity
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat
import app.account2.charSequenceOrDefault
import app.account2.pendingIntentFlags
import app.businesscard2.BusinessCardMessage
import app.inject.services.PermissionAwareNotifier
import app.inject.services.RingtonePickerNotification
import app.notification3.NotificationChannelId
import app.notification3.NotificationChannelInfo
import app.notification3.createChannel
import app.notification3.deleteChannel
import app.notification3.recreateChannel
import app.util2.PhoneFormatter
import app.util2.wrapForBidi
import contact2.Contact

class BusinessCardNotification(
    private val context: Context,
    private val notification: PermissionAwareNotifier,
    private val ringtonePicker: RingtonePickerNotification
) {
    private val channel = NotificationChannelId(
        context = context,
        channelKey = "channel_id__business_card_id",
        channelIdKey = "businessCardChannelId"
    )

    /**
     * The config is rebuilt on every call, so the sound uri is read from the picker at that
     * moment; init, removeNotificationChannel and the notification builder each use a fresh copy.
     */
    private fun buildChannelConfig() = NotificationChannelInfo(
        notificationChannelId = channel,
        channelName = getChannelName(),
        soundUri = ringtonePicker.notificationRingtoneUri
    )

    init {
        // On Android an app can't change a channel's sound after the channel is created, so the
        // old channel is dropped before the new config is applied.
        context.deleteChannel("channel_id__business_card_id")
        context.createChannel(buildChannelConfig())
    }

    fun removeNotificationChannel() {
        context.recreateChannel(buildChannelConfig())
    }

    private fun getChannelName() = StringResources.getString(context, R.string.channel_name_business_card_id)

    /**
     * The context parameter shadows the constructor field and is used for the intent, the strings
     * and the colour. A null uuid or null info ends the call without posting.
     */
    fun postNotification(context: Context, businessCardMessage: BusinessCardMessage, info: NotificationContactInfo?) {
        businessCardMessage.uuid?.let { uuid ->
            info?.let {
                // The main screen sits below the card screen in the back stack, so pressing Back
                // from the card returns to the main screen.
                val pendingIntent = TaskStackBuilder.create(context).run {
                    addNextIntent(Intent(context, MainActivity::class.java))
                    addNextIntent(CardMessageActivity.createIntent(context, uuid))
                    getPendingIntent(1, pendingIntentFlags())
                }

                val contentTitle = StringResources.getString(
                    context,
                    R.string.notification_business_card_message_title,
                    info.name
                )

                val builder = NotificationCompat.Builder(context, channel.getOrCreateChannelId())
                    .setSmallIcon(R.drawable.ic_notification)
                    .setColor(ContextCompat.getColor(context, R.color.colorAccent))
                    .setContentTitle(contentTitle)
                    .setContentText(businessCardMessage.message)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setAutoCancel(true)
                    .setSound(buildChannelConfig().soundUri)
                    .setContentIntent(pendingIntent)

                // The uuid's hash is the notification id, so the same uuid always maps to the same
                // id.
                notification.showNotification(uuid.hashCode(), builder)
            }
        }
    }

    fun showNotification(
        context: Context,
        phoneNumberHelper: PhoneFormatter,
        businessCardMessage: BusinessCardMessage,
        contact: Contact
    ) {
        postNotification(context, businessCardMessage, contact.resolveContactInfo(phoneNumberHelper))
    }

    /**
     * A contact with no phones yields null, so no notification is posted. Otherwise
     * charSequenceOrDefault chooses between the name and the first number, formatted and wrapped
     * for bidi.
     */
    private fun Contact.resolveContactInfo(phoneNumberHelper: PhoneFormatter): NotificationContactInfo? {
        return this.phones.firstOrNull()?.let {
            NotificationContactInfo(it, name.charSequenceOrDefault(phoneNumberHelper.formatForDisplay(it).wrapForBidi()))
        }
    }

    data class NotificationContactInfo(
        val phoneNumber: String,
        val name: CharSequence
    )

    companion object
}
