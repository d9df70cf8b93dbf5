package permission.ui

/**
 * Host whose attached view is a PermissionView, or null when detached.
 */
interface PermissionScreen : ViewHost<PermissionView>
