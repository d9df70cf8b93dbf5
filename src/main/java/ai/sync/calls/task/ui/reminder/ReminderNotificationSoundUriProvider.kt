package ai.sync.calls.task.ui.reminder

import android.net.Uri

/**
 * The sound that a reminder's notification plays; null for the default.
 */
interface ReminderNotificationSoundUriProvider {

    fun getUri(): Uri?
}
