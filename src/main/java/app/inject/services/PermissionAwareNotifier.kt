/*
 * Guards the system notification manager: each call checks notification permission first, and when
 * permission is missing it logs and drops the notification instead of posting it through
 * notifySafe.
 */
package app.inject.services

import ai.sync.calls.task.ui.reminder.notifySafe
import android.content.Context
import androidx.core.app.NotificationCompat
import channels.getNotificationManager
import app.di4.DebugLogger
import permission.CallPermissions

class PermissionAwareNotifier(
    private val context: Context,
    private val checkPermissionUseCase: CallPermissions
) {
    private fun hasPermission(): Boolean =
        checkPermissionUseCase.hasNotificationPermission()

    fun showNotification(
        id: Int,
        builder: NotificationCompat.Builder,
        tag: String?=null
    ) {
        if (!hasPermission()) {
            DebugLogger.instance.logDebug("Notification", "show: no permission -> skip")
            return
        }
        context.getNotificationManager().notifySafe(id, builder, tag)
    }
}
