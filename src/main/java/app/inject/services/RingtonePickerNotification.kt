/*
 * Lets the user choose the sound for the app's notifications and reports which one is in effect.
 * On every access the choice is read from the string stored through getNickname and setNickname in
 * UserStorage, falling back to the system default notification sound. launchFromActivity or
 * launchFromFragment opens the system picker with request code 1231. The caller must forward the
 * activity result to handlePickerResult, which stores the pick and then has the other notification
 * helpers rebuild their channels.
 */
package app.inject.services

import ai.sync.base.ui.resolveString
import ai.sync.call.R
import ai.sync.calls.task.ui.reminder.ReminderNotification
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.media.RingtoneManager
import android.net.Uri
import androidx.fragment.app.Fragment
import app.callerid.BusinessCardNotification
import app.di.data.SystemNotificationManager
import app.account2.logException
import app.logout.ErrorNotifier
import app.util2.intentLogInfo
import app.di4.DebugLogger
import app.login.notification.LoginNotificationPresenter
import app.context.di.UserStorage
import javax.inject.Provider as InstanceSupplier

class RingtonePickerNotification(
    private val context: Context,
    private val userSettings: UserStorage,
    private val businessCardNotification: InstanceSupplier<BusinessCardNotification>,
    private val blockNotification: InstanceSupplier<BlockNotificationHelper>,
    private val taskReminderNotification: InstanceSupplier<ReminderNotification>,
    private val collabNotification: InstanceSupplier<SystemNotificationManager>,
    private val errorNotification: InstanceSupplier<ErrorNotifier>,
    private val loginNotification: InstanceSupplier<LoginNotificationPresenter>
) {
    private var cachedRingtoneUri: Uri? = null

    /**
     * Helpers come through suppliers and are only fetched here, after a pick.
     * BlockNotificationHelper itself takes this class in its constructor, so neither needs the
     * other built first.
     */
    private fun refreshNotifications() {
        businessCardNotification.get().removeNotificationChannel()
        blockNotification.get().updateChannel()
        taskReminderNotification.get().changeSound()
        errorNotification.get().registerChannel()
        loginNotification.get().updateChannel()
    }

    /**
     * A stored value that fails to parse is logged and treated as no choice, which lets the getter
     * fall back to the default sound.
     */
    private fun getSavedRingtoneUri(): Uri? = userSettings.getNickname()?.let {
        try {
            Uri.parse(it)
        } catch (e: Exception) {
            logException(e)
            null
        }
    }

    private fun getDefaultRingtoneUri(): Uri? = try {
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
    } catch (e: Exception) {
        logException(e)
        null
    }

    val notificationRingtoneUri: Uri?
        get() {
            val uri = getSavedRingtoneUri() ?: getDefaultRingtoneUri()
            DebugLogger.instance.logDebug("NotificationRingtonePicker", "Current: $uri")
            return uri
        }

    fun getRingtoneTitle(): String {
        // When there is no URI at all, or the system cannot load a ringtone for it, the title
        // falls back to the default_sound string.
        val ringtone: String? = if (notificationRingtoneUri != null) {
            RingtoneManager.getRingtone(
                context,
                notificationRingtoneUri
            )?.getTitle(context)
        } else {
            null
        }
        return ringtone ?: context.resolveString(R.string.default_sound)
    }

    private fun createPickerIntent() =
        Intent(RingtoneManager.ACTION_RINGTONE_PICKER)
            .putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION)
            .putExtra(
                RingtoneManager.EXTRA_RINGTONE_TITLE,
                context.resolveString(R.string.notification_picker_title)
            )
            .putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, notificationRingtoneUri)

    private fun saveRingtone(value: Uri) {
        userSettings.setNickname(value.toString())
        cachedRingtoneUri = getSavedRingtoneUri()
    }

    /**
     * Returns true only when the request code is 1231, the result is RESULT_OK and the data
     * carries a picked URI. For example, code 1231 with RESULT_CANCELED returns false and leaves
     * the saved sound unchanged.
     */
    fun handlePickerResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        if (requestCode != REQUEST_CODE || resultCode != Activity.RESULT_OK) {
            return false
        }

        DebugLogger.instance.logInfo("NotificationRingtonePicker", "data: ${data?.intentLogInfo()}")

        val uri = data?.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)
        // Saving comes before the refresh because BlockNotificationHelper's channel rebuild reads
        // notificationRingtoneUri, which reads the stored value.
        return uri?.also {
            DebugLogger.instance.logInfo("NotificationRingtonePicker", "Ringtone: $uri")
            saveRingtone(uri)
            refreshNotifications()
        } != null
    }

    fun launchFromActivity(activity: Activity) {
        activity.startActivityForResult(createPickerIntent(), REQUEST_CODE)
    }

    fun launchFromFragment(fragment: Fragment) {
        fragment.startActivityForResult(createPickerIntent(), REQUEST_CODE)
    }

    companion object {
        private const val REQUEST_CODE = 1231
    }
}
