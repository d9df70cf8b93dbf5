package ai.sync.calls.aftercall.remind.notification

import ai.sync.calls.task.ui.reminder.IReminderManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.task.TaskManagerImpl
import dagger.android.AndroidInjection
import javax.inject.Inject

/**
 * Sets the tasks' reminders again once the device has started: the alarms of the reminders
 * (ReminderManager) do not outlive a restart.
 */
class BootReceiver : BroadcastReceiver() {

    @Inject
    lateinit var reminderManager: IReminderManager

    @Inject
    lateinit var notifier: TaskManagerImpl

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != Intent.ACTION_BOOT_COMPLETED) return
        AndroidInjection.inject(this, context)
        notifier.scheduleAllTaskReminders()
    }
}
