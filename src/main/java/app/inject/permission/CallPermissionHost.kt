/*
 * Helper that makes a CallPermissionHost call askContactsPermission on its PermissionRequester,
 * using the host's resolved activity.
 */
package app.inject.permission

interface CallPermissionHost : PermissionHost {
    companion object CallPermissionHostHelper {
        @JvmStatic
        fun requestCallPermission(host: CallPermissionHost) {
            host.permission.askContactsPermission(host.resolveActivity())
        }
    }
}
