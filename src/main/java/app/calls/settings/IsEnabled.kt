/*
 * Derives whether each permission state is enabled from its granted flags.
 */
package app.calls.settings

fun AfterCallPermissionState.isEnabled(): Boolean {
    return isPhoneGranted
}

fun CallerIdPermissionState.isEnabled(): Boolean {
    return isPhoneGranted && isDrawOnTopGranted
}
