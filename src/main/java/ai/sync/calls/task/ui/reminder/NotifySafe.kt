package ai.sync.calls.task.ui.reminder

import android.app.NotificationManager
import androidx.core.app.NotificationCompat
import app.log.DebugLog

/**
 * Posts the notification; a refusal by the system (a permission taken back meanwhile) is logged
 * instead of thrown.
 */
fun NotificationManager.notifySafe(id: Int, builder: NotificationCompat.Builder, tag: String? = null) {
    try {
        notify(tag, id, builder.build())
    } catch (e: SecurityException) {
        DebugLog.logError("Notification", { "notify $id refused" }, e)
    }
}
