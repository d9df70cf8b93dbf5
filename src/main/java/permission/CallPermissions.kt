package permission

import android.Manifest
import android.content.Intent
import android.os.Build

interface CallPermissions {
    fun hasSmsPermissions(): Boolean
    fun hasCallPermissions(): Boolean
    fun hasNotificationPermission(): Boolean
    fun hasPhoneStatePermissions(): Boolean
    fun hasCallPermissionsPlus(): Boolean
    fun isDefaultDialer(): Boolean
    fun isCallScreeningRoleHeld(): Boolean
    fun isDefaultDialerReady(): Boolean
    fun isCallerIdReady(): Boolean
    fun isScreeningRoleSatisfied(): Boolean
    fun isFeatureEnabled(): Boolean
    fun hasRequiredPermissions(): Boolean
    fun createVivoPermissionIntent(): Intent?
    fun hasContactsPermission(): Boolean
    fun hasOutgoingCallPermissions(): Boolean
    fun isAutoStartUnsupported(): Boolean
    fun createAutoStartIntent(): Intent
    fun isRoleSettingsUnavailable(): Boolean
    fun hasCallLogPermission(): Boolean

    companion object PermissionList {
        /**
         * Holds POST_NOTIFICATIONS only from API 33. Below that the array is empty, so all() over
         * it returns true.
         */
        val notificationPermissions = arrayOf(
            if (Build.VERSION.SDK_INT >= 33) Manifest.permission.POST_NOTIFICATIONS else null
        ).filterNotNull().toTypedArray()

        val contactsPermissions = listOf(Manifest.permission.READ_CONTACTS)

        val callLogPermissions = listOf(
            Manifest.permission.READ_CALL_LOG,
            Manifest.permission.PROCESS_OUTGOING_CALLS
        )

        /**
         * Has two entries below API 26 and four from 26, where READ_PHONE_NUMBERS and
         * ANSWER_PHONE_CALLS are added.
         */
        val phoneStatePermissions = buildList {
            add(Manifest.permission.READ_PHONE_STATE)
            add(Manifest.permission.CALL_PHONE)
            if (Build.VERSION.SDK_INT >= 26) {
                add(Manifest.permission.READ_PHONE_NUMBERS)
                add(Manifest.permission.ANSWER_PHONE_CALLS)
            }
        }

        /**
         * Overlaps contactsPermissions, callLogPermissions and phoneStatePermissions, so lists
         * built by combining them repeat entries. It has six entries below API 26 and eight from
         * 26.
         */
        val callPermissions: Array<String> = buildList {
            add(Manifest.permission.READ_CONTACTS)
            add(Manifest.permission.READ_PHONE_STATE)
            add(Manifest.permission.READ_CALL_LOG)
            add(Manifest.permission.PROCESS_OUTGOING_CALLS)
            add(Manifest.permission.MODIFY_AUDIO_SETTINGS)
            add(Manifest.permission.CALL_PHONE)
            if (Build.VERSION.SDK_INT >= 26) {
                add(Manifest.permission.READ_PHONE_NUMBERS)
                add(Manifest.permission.ANSWER_PHONE_CALLS)
            }
        }.toTypedArray()

        val smsPermissions: Array<String> = listOf(
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_SMS
        ).toTypedArray()

        /** What the permission screen asks for: the call features' permissions. */
        val BASE_PERMISSIONS: Array<String> get() = callPermissions

        /** Asked together with the base ones, but the flow goes on without them. */
        val ADDITIONAL_PERMISSIONS: Array<String> get() = notificationPermissions

        /** Base permissions that the system grants at install, so they are never asked in a dialog. */
        val OPTIONAL_PERMISSIONS = arrayOf(Manifest.permission.MODIFY_AUDIO_SETTINGS)

        /** Base permissions that newer systems no longer grant, so the user may skip them. */
        val SKIPPABLE_PERMISSIONS = arrayOf(Manifest.permission.PROCESS_OUTGOING_CALLS)

        /** Base permissions that only the dialer's own features need. */
        val NON_REQUIRED_PERMISSIONS = arrayOf(Manifest.permission.READ_PHONE_NUMBERS, Manifest.permission.ANSWER_PHONE_CALLS)

        /** The permissions that the call features rest on: what hasCallPermissions checks. */
        fun basePermissions(): Array<String> = callPermissions

        /** Every permission that hasRequiredPermissions checks, each once. */
        fun requiredPermissions(): Array<String> =
            (callPermissions.toList() + contactsPermissions + callLogPermissions + phoneStatePermissions)
                .distinct().toTypedArray()
    }
}
