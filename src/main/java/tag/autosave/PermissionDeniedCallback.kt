/*
 * Notifies a caller that a requested permission was denied.
 */
package tag.autosave

interface PermissionDeniedCallback {
    fun onPermissionDenied()
}
