/*
 * Keeps one notification channel id per channelIdKey in the "notification_channels" preferences.
 * The id is created lazily on first request, and clear forgets it so the next request creates a
 * new one.
 */
package app.notification3

import android.content.Context
import preference.SharedPreference
import preference.StringConverter
import kotlin.math.absoluteValue

class NotificationChannelId(
    context: Context,
    private val channelKey: String,
    channelIdKey: String
) {
    private val preferences = context.getSharedPreferences("notification_channels", Context.MODE_PRIVATE)
    private val channelIdState = SharedPreference(preferences, channelIdKey, StringConverter(), null)

    /**
     * The id is channelKey plus a hash of the current time in milliseconds, so ids made at
     * different moments normally differ.
     */
    private fun generateChannelId(): String {
        return "$channelKey.${System.currentTimeMillis().absoluteValue.hashCode()}"
    }

    @Synchronized
    fun clear() {
        channelIdState.set(null)
    }

    /**
     * Synchronized together with clear, so two threads cannot both find no id and store different
     * new ones.
     */
    @Synchronized
    fun getOrCreateChannelId(): String {
        val channelId = channelIdState.get()
        return if (channelId != null) channelId else {
            val newChannelId = generateChannelId()
            channelIdState.set(newChannelId)
            newChannelId
        }
    }
}
