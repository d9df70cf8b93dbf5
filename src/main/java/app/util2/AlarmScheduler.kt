/*
 * Schedules and cancels wall-clock wake-up alarms through AlarmManager; scheduleExact picks exact
 * or inexact delivery from the platform level and the exact-alarm permission, and logs any failure
 * instead of throwing it.
 */
package app.util2

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.AlarmManagerCompat
import app.contacts.AppLogger

class AlarmScheduler(private val context: Context) {

    /**
     * Both cancel methods remove any alarm matching the given PendingIntent; cancel only forwards
     * to cancel2.
     */
    fun cancel2(intent: PendingIntent) {
        (context.getSystemService("alarm") as AlarmManager).cancel(intent)
    }

    fun cancel(intent: PendingIntent) = cancel2(intent)

    /**
     * allowInexact defaults to context.isInexactAlarmAllowed(), which is evaluated again on each
     * call that omits it.
     */
    @SuppressLint("MissingPermission")
    fun scheduleExact(
        intent: PendingIntent,
        triggerAtMillis: Long,
        allowInexact: Boolean = context.isInexactAlarmAllowed()
    ) {
        val alarmService = context.getSystemService("alarm") as AlarmManager
        try {
            // On Android 12+ exact alarms may be denied; fall back to an inexact alarm only when allowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // When exact alarms are not permitted and allowInexact is false, nothing is
                // scheduled and no error is raised.
                if (alarmService.canScheduleExactAlarms()) {
                    alarmService.setExactAndAllowWhileIdle(
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        intent
                    )
                } else if (allowInexact) {
                    AlarmManagerCompat.setAndAllowWhileIdle(
                        alarmService,
                        AlarmManager.RTC_WAKEUP,
                        triggerAtMillis,
                        intent
                    )
                }
            } else {
                alarmService.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerAtMillis,
                    intent
                )
            }
        } catch (e: Exception) {
            // Any exception from the alarm service is logged and swallowed, so callers cannot tell
            // that the alarm was not set.
            AppLogger.logInfo("Error", "Error", e)
        }
    }

}
