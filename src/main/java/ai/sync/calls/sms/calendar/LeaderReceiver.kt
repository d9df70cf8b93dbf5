package ai.sync.calls.sms.calendar

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import dagger.android.AndroidInjection

/**
 * Takes the calendar app's commands (an SMS to send for a meeting) and its answers to the
 * confirmations that they wait for. Its members come from the app's component.
 */
class LeaderReceiver : BroadcastReceiver() {

    lateinit var actionHandler: CalendarActionHandler

    lateinit var commandManager: CalendarCommandManager

    override fun onReceive(context: Context, intent: Intent) {
        AndroidInjection.inject(this, context)
        when (intent.action) {
            ACTION_SEND_SMS -> intent.getStringExtra(EXTRA_COMMAND)?.let { actionHandler.handle(it) }
            ACTION_CONFIRM -> intent.getStringExtra(EXTRA_CODE)?.let { code ->
                commandManager.onConfirmation(code, intent.getBooleanExtra(EXTRA_CONFIRMED, false))
            }
        }
    }

    companion object {
        const val ACTION_SEND_SMS = "ai.sync.calls.action.CALENDAR_SEND_SMS"
        const val ACTION_CONFIRM = "ai.sync.calls.action.CALENDAR_CONFIRM"
        const val ACTION_CONFIRMATION_REQUEST = "ai.sync.calls.action.CALENDAR_CONFIRMATION_REQUEST"
        const val EXTRA_COMMAND = "command"
        const val EXTRA_CODE = "code"
        const val EXTRA_CONFIRMED = "confirmed"
    }
}
