/*
 * Helper that makes a ContactsPermissionHost request both call log and contacts permissions
 * through its PermissionRequester on the resolved activity.
 */
package app.inject.permission

interface ContactsPermissionHost : PermissionHost {
    companion object ContactsPermissionHostHelper {
        @JvmStatic
        fun requestContactsPermission(host: ContactsPermissionHost) {
            host.permission.askCallLogAndContactsPermissions(host.resolveActivity())
        }
    }
}
