package app.calls.settings

/**
 * After-call screen needs only the phone permission.
 */
fun AfterCallPermissionState.isEnabled(): Boolean {
    return phoneGranted
}

/**
 * Caller ID needs phone and draw-on-top permissions.
 */
fun CallerIdPermissionState.isEnabled(): Boolean {
    return phoneGranted && drawOnTopGranted
}
