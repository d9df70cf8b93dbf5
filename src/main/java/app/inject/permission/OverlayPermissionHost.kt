/*
 * Helper that makes an OverlayPermissionHost call askOverlayPermission on its PermissionRequester
 * with the host's resolved activity.
 */
package app.inject.permission

interface OverlayPermissionHost : PermissionHost {
    companion object OverlayPermissionHostHelper {
        @JvmStatic
        fun showPermissionRationale(host: OverlayPermissionHost) {
            host.permission.askOverlayPermission(host.resolveActivity())
        }
    }
}
