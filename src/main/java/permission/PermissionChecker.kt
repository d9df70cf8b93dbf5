/*
 * Implements CallPermissions by checking runtime grants against the companion lists, the
 * call-screening role through RoleManager, and two vendor settings screens resolved through
 * PackageManager. Flags stored in AppFlags can mark role settings, auto-start and caller ID as
 * already handled, which makes those checks pass at once. The readiness methods chain the single
 * checks with &&, so they return false at the first one that fails. The intent builders pick
 * vendor activities by comparing Build.MANUFACTURER case-insensitively.
 */
package permission

import android.Manifest
import android.app.role.RoleManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat
import app.log.DebugLog
import app.di4.DebugLogger
import app.account2.OverlayPermissionHelper
import app.miuipermission.RomUtils
import app.navigation.ScreenKey
import app.context.di.AppFlags
import app.sim.SimCardManager

class PermissionChecker(
    private val context: Context,
    private val appSettingsRepository: AppFlags
) : CallPermissions {

    /**
     * Each check is logged as a warning with its result, and a denial is logged again at debug
     * level.
     */
    private fun checkPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission)
            .let { result -> (result == PackageManager.PERMISSION_GRANTED).also { granted ->
                DebugLogger.logWarning("PERMISSION", "checkPermission: $permission -> granted : $granted")
                if (!granted)
                    DebugLogger.logDebug("PERMISSION", "checkPermission not granted: $permission")
            } }

    /**
     * Callers must first test SDK_INT >= Q, because RoleManager exists only from Android 10.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun getRoleManager(): RoleManager = context.getSystemService(RoleManager::class.java)

    /**
     * Both SEND_SMS and RECEIVE_SMS must be granted, and the result is also logged under
     * ScreenKey.SMS.
     */
    override fun hasSmsPermissions(): Boolean = CallPermissions.smsPermissions.all(::checkPermission).also { granted ->
        DebugLog.log(ScreenKey.SMS, { "isSmsPermissionGranted $granted" })
    }

    override fun hasCallPermissions(): Boolean = CallPermissions.callPermissions.all(::checkPermission)

    /**
     * Below Android 13 there is no runtime grant for notifications, so this is true there; from 13
     * on, POST_NOTIFICATIONS must be granted.
     */
    override fun hasNotificationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            CallPermissions.notificationPermissions.all(::checkPermission)

    override fun hasPhoneStatePermissions(): Boolean =
        CallPermissions.phoneStatePermissions.all(::checkPermission)

    /**
     * Checks the call list plus SimCardManager.permissions; a permission found in both lists is
     * checked twice, which leaves the result unchanged.
     */
    override fun hasCallPermissionsPlus(): Boolean =
        (CallPermissions.callPermissions.toList() +
                SimCardManager.permissions.toSet()).all { checkPermission(it) }

    /**
     * Returns what OverlayPermissionHelper.canDrawOverlay reports for this context; no dialer role
     * is queried here.
     */
    override fun isDefaultDialer(): Boolean = OverlayPermissionHelper.canDrawOverlay(context)

    /**
     * Android versions below 10 have no call-screening role, so the answer there is false.
     */
    override fun isCallScreeningRoleHeld(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        getRoleManager().isRoleHeld(RoleManager.ROLE_CALL_SCREENING)
    } else false

    /**
     * Evaluation stops at the first false: if a call permission is missing, no PackageManager
     * query, role lookup or overlay check runs.
     */
    override fun isDefaultDialerReady(): Boolean =
        hasCallPermissions() && isRoleSettingsUnavailable() && isScreeningRoleSatisfied() &&
            isDefaultDialer() && isAutoStartUnsupported()

    /**
     * This is the same gate as isDefaultDialerReady, but it uses hasRequiredPermissions and leaves
     * out the isDefaultDialer check.
     */
    override fun isCallerIdReady(): Boolean =
        hasRequiredPermissions() && isRoleSettingsUnavailable() && isScreeningRoleSatisfied() &&
            isAutoStartUnsupported()

    /**
     * The screening role is needed only on Android 10+ while the callerIdPermission flag is unset;
     * once the flag is set, or on older systems, this passes.
     */
    override fun isScreeningRoleSatisfied(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !appSettingsRepository.callerIdPermission) {
        isCallScreeningRoleHeld()
    } else true

    override fun isFeatureEnabled(): Boolean = appSettingsRepository.basePermissionAsked

    /**
     * Delegates to hasAllPermissions rather than to the companion's distinct requiredPermissions()
     * list; both cover the same permissions.
     */
    override fun hasRequiredPermissions(): Boolean = hasAllPermissions()

    /**
     * Only a Vivo maker string (any case) gets an intent, and every other maker gets null. The
     * extra carries this app's package name.
     */
    override fun createVivoPermissionIntent(): Intent? = if ("vivo".equals(Build.MANUFACTURER, true)) {
        Intent().apply {
            component = ComponentName(
                "com.vivo.permissionmanager",
                "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity"
            )
            putExtra("packagename", context.packageName)
        }
    } else null

    /**
     * Reads the grant directly, so unlike checkPermission it logs nothing.
     */
    override fun hasContactsPermission(): Boolean = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.READ_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED

    /**
     * PROCESS_OUTGOING_CALLS is already in callPermissions, so this gives the same answer as
     * hasCallPermissions.
     */
    override fun hasOutgoingCallPermissions(): Boolean =
        (CallPermissions.callPermissions.toList() +
                Manifest.permission.PROCESS_OUTGOING_CALLS).all { checkPermission(it) }

    // Satisfied when already granted, or when the device has no screen that handles the intent
    override fun isAutoStartUnsupported(): Boolean = try {
        // A stored autoStartPermission flag makes the check pass without querying PackageManager.
        if (appSettingsRepository.autoStartPermission) true
        else {
            createAutoStartIntent().let { intent ->
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
            }
        }
    } catch (e: Exception) {
        // Any exception while building or resolving the intent counts as not satisfied.
        false
    }

    /**
     * Makers outside the five cases get a bare Intent with no component set.
     */
    override fun createAutoStartIntent(): Intent = Intent().apply {
        with(Build.MANUFACTURER) {
            when {
                "xiaomi".equals(this, ignoreCase = true) -> {
                    component = ComponentName(
                        "com.miui.securitycenter",
                        "com.miui.permcenter.autostart.AutoStartManagementActivity"
                    )
                }

                "oppo".equals(this, ignoreCase = true) -> {
                    component = ComponentName(
                        "com.coloros.safecenter",
                        "com.coloros.safecenter.permission.startup.StartupAppListActivity"
                    )
                }

                "vivo".equals(this, ignoreCase = true) -> {
                    component = ComponentName(
                        "com.vivo.permissionmanager",
                        "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                    )
                }

                "Letv".equals(this, ignoreCase = true) -> {
                    component = ComponentName(
                        "com.letv.android.letvsafe",
                        "com.letv.android.letvsafe.AutobootManageActivity"
                    )
                }

                "Honor".equals(this, ignoreCase = true) -> {
                    component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                }
            }
        }
    }

    override fun isRoleSettingsUnavailable(): Boolean = try {
        // With specialPermission stored this returns true; otherwise it is true only when nothing
        // resolves the RomUtils intent, and false if the query throws.
        if (appSettingsRepository.specialPermission) true
        else {
            createRoleSettingsIntent().let { intent ->
                context.packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty()
            }
        }
    } catch (e: Exception) {
        false
    }

    override fun hasCallLogPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED

    /**
     * Built by RomUtils for this context and resolved in isRoleSettingsUnavailable.
     */
    fun createRoleSettingsIntent(): Intent = RomUtils.getPermissionIntent(context)

    /**
     * Every entry of the contacts, call-log and phone-state lists is already in callPermissions,
     * so the checked set equals callPermissions. The sums keep the duplicates, so those entries
     * are checked and logged twice, while all() still returns the same conjunction.
     */
    fun hasAllPermissions(): Boolean = with(CallPermissions) {
            (callPermissions.toList() + contactsPermissions.toSet() +
                    callLogPermissions.toSet() +
                    phoneStatePermissions.toSet())
        }
        .all { checkPermission(it) }


    fun hasWriteContactsPermission(): Boolean = ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.WRITE_CONTACTS
    ) == PackageManager.PERMISSION_GRANTED
}
