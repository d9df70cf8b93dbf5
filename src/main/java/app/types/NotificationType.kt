/*
 * Pairs each notification key with the string resource of its text template. fromKey logs every
 * lookup, scans the values and falls back to NOT_SUPPORTED, whose own template covers unknown
 * keys.
 */
package app.types

import ai.sync.call.R
import androidx.annotation.StringRes
import app.log.DebugLog
import app.navigation.ScreenKey

enum class NotificationType(val key: String, @StringRes val templateRes: Int) {

    NOT_SUPPORTED("not_supported", R.string.not_supported_notification),
    TASK_REMINDER("task_reminder", R.string.template_notification_task_reminder),
    TASK_DUE_DATE("task_due_date", R.string.template_notification_task_due_date);

    companion object {
        fun fromKey(strKey: String): NotificationType {
            DebugLog.log(ScreenKey.STREAM_TAG, { "getNotificationType strKey $strKey" })
            return values().find { it.key == strKey } ?: NOT_SUPPORTED
        }
    }
}
