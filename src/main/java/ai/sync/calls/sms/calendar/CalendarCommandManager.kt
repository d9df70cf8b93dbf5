package ai.sync.calls.sms.calendar

import android.content.Context
import android.content.Intent
import java.util.concurrent.ConcurrentHashMap

/**
 * The confirmations that the calendar app's commands wait for: a command's code is sent back to the
 * calendar app, and its answer (handed on by LeaderReceiver) runs the command or drops it.
 */
class CalendarCommandManager(private val context: Context) {

    private val pending = ConcurrentHashMap<String, (Boolean) -> Unit>()

    fun requestConfirmation(code: String, onResult: (Boolean) -> Unit) {
        pending[code] = onResult
        context.sendBroadcast(
            Intent(LeaderReceiver.ACTION_CONFIRMATION_REQUEST)
                .setPackage(CALENDAR_PACKAGE)
                .putExtra(LeaderReceiver.EXTRA_CODE, code)
        )
    }

    /** The calendar app's answer for [code]; an answer that nothing waits for is dropped. */
    fun onConfirmation(code: String, confirmed: Boolean) {
        pending.remove(code)?.invoke(confirmed)
    }

    companion object {
        const val CALENDAR_PACKAGE = "me.sync.syncai"
    }
}
