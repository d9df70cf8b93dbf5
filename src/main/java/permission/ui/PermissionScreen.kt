package permission.ui

/**
 * Host whose attached view is a PermissionView, or null when detached.
 */
interface PermissionScreen : ViewHost<PermissionView> {

    /** Set when a settings screen was opened: the next onResume verifies the permissions once. */
    var isPermissionRequestPending: Boolean

    fun askBasePermission()

    fun askSpecialPermission()

    fun askAutoStartPermission()

    fun notifyVerifyPermissions()
}
