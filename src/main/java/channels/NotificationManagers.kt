/*
 * Looks up the system notification service from any Context.
 */
package channels

import android.app.NotificationManager
import android.content.Context

fun Context.getNotificationManager(): NotificationManager =
    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
