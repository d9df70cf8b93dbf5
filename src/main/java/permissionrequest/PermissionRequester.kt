/*
 * Requests runtime permissions through PermissionX for phone state, call log, contacts and
 * notifications, and opens the overlay settings screen. Each ask method builds a PermissionX chain
 * on the given activity. It picks a permission set from CallPermissions, tints the dialogs with
 * the main color and attaches handlers that post explanation or go-to-settings dialogs through
 * postToMainThread. The request callback then reacts to the result. A grant is reported either to
 * a caller-supplied onGranted lambda or to the injected watchers, which start contact or call
 * watching and notify PermissionWatcher.
 */
package permissionrequest

import ai.sync.base.ui.getResourceString
import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.annotation.StringRes
import androidx.fragment.app.FragmentActivity
import app.calllog.DefaultIceManager
import com.permissionx.guolindev.PermissionX
import app.di4.ContactsWatcher
import app.di.factories.PermissionWatcher
import app.di4.DebugLogger
import permission.CallPermissions
import app.account2.postToMainThread

/**
 * The contacts, call log and notifications flows read colors and strings from the injected
 * context, while the two phone flows read them from the activity. The three watchers are only
 * touched from request callbacks, after PermissionX reports a grant.
 */
class PermissionRequester(
    private val context: Context,
    private val contactsWatcher: ContactsWatcher,
    private val callsWatcher: DefaultIceManager,
    private val permissionWatcher: PermissionWatcher,
) {

    companion object

    /**
     * Resolves text through the constructor context rather than the activity, so the dialog
     * lambdas below do not need the activity to build their strings.
     */
    private fun getResourceString(@StringRes resId: Int): String = context.getResourceString(resId)

    /**
     * Requests phone-state and call-log permissions together as one concatenated list. onGranted
     * runs only when every one of them is granted. A partial grant is only logged, and no watcher
     * is started in either case.
     */
    fun askAllPhonePermissions(
        activity: FragmentActivity,
        onGranted: () -> Unit,
    ) {
        val color = activity.getColor(R.color.main)

        // Resolve to Application Context
        val appContext = activity.applicationContext

        // PermissionX calls onForwardToSettings with the permissions the user has permanently
        // refused. The dialog built from them offers to open the app's settings.
        PermissionX.init(activity)
            .permissions(CallPermissions.phoneStatePermissions + CallPermissions.callLogPermissions)
            .setDialogTintColor(color, color)
            .onForwardToSettings { scope, denied ->
                DebugLogger.logDebug("CONTACTS", "askPhonePermissions: onForwardToSettings: $denied")

                postToMainThread {
                    // The denied list is handed back to the scope as received, so the settings
                    // dialog covers exactly the permissions PermissionX reported.
                    scope.showForwardToSettingsDialog(
                        denied,
                        appContext.getString(R.string.allow_phone_and_calllog_in_settings),
                        appContext.getString(R.string.permissions_action_allow),
                        appContext.getString(R.string.permissions_action_deny)
                    )
                }
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    DebugLogger.logError("CONTACTS", "askPhonePermissions: Granted")

                    // Reached only when allGranted is true. The granted and denied lists are not
                    // consulted on this path.
                    onGranted()
                } else {
                    DebugLogger.logError("CONTACTS", "askPhonePermissions: Denied $deniedList")
                }
            }
    }

    /**
     * Same flow as askAllPhonePermissions, but for the phone-state permissions alone, with
     * settings text that names only the phone permission.
     */
    fun askPhonePermissions(
        activity: FragmentActivity,
        onGranted: () -> Unit,
    ) {
        val color = activity.getColor(R.color.main)

        // Resolve to Application Context
        val appContext = activity.applicationContext

        PermissionX.init(activity)
            .permissions(CallPermissions.phoneStatePermissions)
            .setDialogTintColor(color, color)
            .onForwardToSettings { scope, denied ->
                DebugLogger.logDebug("CONTACTS", "askPhonePermissions: onForwardToSettings: $denied")

                postToMainThread {
                    scope.showForwardToSettingsDialog(
                        denied,
                        appContext.getString(R.string.allow_phone_in_settings),
                        appContext.getString(R.string.permissions_action_allow),
                        appContext.getString(R.string.permissions_action_deny)
                    )
                }
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    DebugLogger.logError("CONTACTS", "askPhonePermissions: Granted")

                    onGranted()
                } else {
                    DebugLogger.logError("CONTACTS", "askPhonePermissions: Denied $deniedList")
                }
            }
    }

    /**
     * Each check needs every permission of its group to be present in the list. If a group had two
     * entries and only one appeared, the result would be false. For an empty group, containsAll
     * returns true.
     */
    private fun isContactsDenied(deniedList: List<String>) = deniedList.containsAll(CallPermissions.contactsPermissions)
    private fun isContactsGranted(grantedList: List<String>) = grantedList.containsAll(CallPermissions.contactsPermissions)

    private fun isCallLogDenied(deniedList: List<String>) = deniedList.containsAll(CallPermissions.callLogPermissions)
    private fun isCallLogGranted(grantedList: List<String>) = grantedList.containsAll(CallPermissions.callLogPermissions)

    fun askCallLogAndContactsPermissions(
        activity: FragmentActivity,
    ) {
        DebugLogger.logError("askCallLogAndContactsPermissions: $activity")

        // Color and strings here come from the injected context, not from the activity passed in.
        val color = context.getColor(R.color.main)

        // Asks for call log and contacts in a single request, so the user sees one combined flow.
        PermissionX.init(activity)
            .permissions(CallPermissions.callLogPermissions + CallPermissions.contactsPermissions)
            .setDialogTintColor(color, color)
            .onExplainRequestReason { scope, denied, beforeRequest ->
                DebugLogger.logDebug("CONTACTS", "askCallLogAndContactsPermissions: onExplainRequestReason")

                // Contacts take precedence when choosing the explanation. If both groups are fully
                // in the denied list, the contacts description is shown, not the call log one.
                val isContactDenied = isContactsDenied(denied)
                val isCallLogsDenied = isCallLogDenied(denied)
                // If neither group is fully denied, no reason dialog is shown and only the debug
                // log below runs. This happens, for example, when just one permission of a
                // two-permission group was refused.
                if (isContactDenied || isCallLogsDenied) {
                    val description = when {
                        isContactDenied -> getResourceString(R.string.give_contacts_permission_description)
                        isCallLogsDenied -> getResourceString(R.string.give_call_log_permission_description)
                        else -> null
                    } ?: return@onExplainRequestReason

                    postToMainThread {
                        scope.showRequestReasonDialog(
                            denied,
                            description,
                            getResourceString(R.string.ok),
                            getResourceString(R.string.cancel)
                        )
                    }
                    return@onExplainRequestReason
                }
                DebugLogger.logDebug("CONTACTS", "askCallLogAndContactsPermissions: onExplainRequestReason: isContactDenied: $isContactDenied :: isCallLogsDenied: $isCallLogsDenied")
            }
            .onForwardToSettings { scope, denied ->
                DebugLogger.logDebug("CONTACTS", "askCallLogAndContactsPermissions: onForwardToSettings")

                val isContactDenied = isContactsDenied(denied)
                val isCallLogsDenied = isCallLogDenied(denied)
                // The settings text depends on which groups are complete in the permanently denied
                // list: both, contacts only or call log only. When neither group is complete, the
                // handler returns without showing any dialog.
                val description = when {
                    isContactDenied && isCallLogsDenied -> getResourceString(R.string.allow_call_logs_and_contacts_in_settings)
                    isContactDenied -> getResourceString(R.string.allow_contacts_in_settings)
                    isCallLogsDenied -> getResourceString(R.string.allow_call_logs_and_contacts_in_settings)
                    else -> null
                } ?: return@onForwardToSettings

                postToMainThread {
                    scope.showForwardToSettingsDialog(
                        denied,
                        description,
                        getResourceString(R.string.permissions_action_allow),
                        getResourceString(R.string.permissions_action_deny)
                    )
                }
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    DebugLogger.logDebug("CONTACTS", "askCallLogAndContactsPermissions: Granted")
                    // On a full grant, the contacts watcher starts and PermissionWatcher gets its
                    // combined callback. callsWatcher is not resumed in this branch.
                    contactsWatcher.initWatcher()
                    permissionWatcher.onCallLogAndContactsGranted()
                } else {

                    // On a partial grant, grantedList decides what starts. Call log is checked
                    // first, so when call log is granted the contacts branch is skipped, even if
                    // contacts were granted too. Contacts alone start only the contacts watcher
                    // and its PermissionWatcher callback.
                    val isContactsGranted = isContactsGranted(grantedList)
                    val isCallLogGranted = isCallLogGranted(grantedList)
                    if (isCallLogGranted) {
                        callsWatcher.resumeWatching()
                        permissionWatcher.onCallsPermissionGranted()
                    } else if (isContactsGranted) {
                        contactsWatcher.initWatcher()
                        permissionWatcher.onContactsPermissionGranted()
                    }

                    DebugLogger.logDebug("CONTACTS", "askCallLogAndContactsPermissions: Denied : isContactsGranted: $isContactsGranted :: isCallLogsGranted: $isCallLogGranted")
                }
            }
    }

    /**
     * Contacts-only flow. Every onExplainRequestReason call shows the same contacts description,
     * whatever the denied list or beforeRequest holds. A full grant starts the contacts watcher
     * and notifies PermissionWatcher. A denial is only logged.
     */
    fun askContactsPermission(
        activity: FragmentActivity,
    ) {
        DebugLogger.logError("askContactsPermission: $activity")

        val color = context.getColor(R.color.main)

        PermissionX.init(activity)
            .permissions(CallPermissions.contactsPermissions)
            .setDialogTintColor(color, color)
            .onExplainRequestReason { scope, denied, beforeRequest ->
                DebugLogger.logDebug("CONTACTS", "askContactsPermission: onExplainRequestReason")

                postToMainThread {
                    scope.showRequestReasonDialog(
                        denied,
                        getResourceString(R.string.give_contacts_permission_description),
                        getResourceString(R.string.ok),
                        getResourceString(R.string.cancel)
                    )
                }
            }
            .onForwardToSettings { scope, denied ->
                DebugLogger.logDebug("CONTACTS", "askContactsPermission: onForwardToSettings")

                postToMainThread {
                    scope.showForwardToSettingsDialog(
                        denied,
                        getResourceString(R.string.allow_contacts_in_settings),
                        getResourceString(R.string.permissions_action_allow),
                        getResourceString(R.string.permissions_action_deny)
                    )
                }
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    DebugLogger.logDebug("CONTACTS", "askContactsPermission: Granted")
                    contactsWatcher.initWatcher()
                    permissionWatcher.onContactsPermissionGranted()

                } else {
                    DebugLogger.logDebug("CONTACTS", "askContactsPermission: Denied")
                }
            }
    }

    /**
     * Opens the system screen where the user lets the app draw over other apps.
     */
    fun askOverlayPermission(activity: FragmentActivity) {
        // Builds a package URI from the activity's package name, so the settings screen opens for
        // this app. Nothing here learns whether the user allowed the overlay.
        activity.startActivity(Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:${activity.packageName}")))
    }

    /**
     * onGranted defaults to a no-op, so callers may omit it.
     */
    fun askNotificationsPermission(
        activity: FragmentActivity,
        onGranted: () -> Unit = {}
    ) {
        DebugLogger.logError("askNotificationsPermission: $activity")

        val color = context.getColor(R.color.main)

        // notificationPermissions is converted with toList before being passed to PermissionX.
        PermissionX.init(activity)
            .permissions(CallPermissions.notificationPermissions.toList())
            .setDialogTintColor(color, color)
            .onExplainRequestReason { scope, denied, beforeRequest ->
                DebugLogger.logDebug("CONTACTS", "askNotificationsPermission: onExplainRequestReason")

                postToMainThread {
                    scope.showRequestReasonDialog(
                        denied,
                        getResourceString(R.string.give_notifications_permission),
                        getResourceString(R.string.ok),
                        getResourceString(R.string.cancel)
                    )
                }
            }
            .onForwardToSettings { scope, denied ->
                DebugLogger.logDebug("CONTACTS", "askNotificationsPermission: onForwardToSettings")

                postToMainThread {
                    scope.showForwardToSettingsDialog(
                        denied,
                        getResourceString(R.string.allow_notifications_in_settings),
                        getResourceString(R.string.permissions_action_allow),
                        getResourceString(R.string.permissions_action_deny)
                    )
                }
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    DebugLogger.logDebug("CONTACTS", "askNotificationsPermission: Granted")
                    // PermissionWatcher is notified before onGranted runs, so the caller's lambda
                    // sees the grant after the watcher has recorded it.
                    permissionWatcher.onNotificationPermissionGranted()
                    onGranted()
                } else {
                    DebugLogger.logDebug("CONTACTS", "askNotificationsPermission: Denied")
                }
            }

    }

}
