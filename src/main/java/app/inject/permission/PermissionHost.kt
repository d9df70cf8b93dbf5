package app.inject.permission

import permissionrequest.PermissionRequester

/**
 * Implemented by views that request permissions through [permission]. The implementing view has to
 * be attached to a FragmentActivity when a request is made.
 */
interface PermissionHost {
    /**
     * Each request resolves its activity from this host, so the implementer must be a View.
     */
    val permission: PermissionRequester
}
