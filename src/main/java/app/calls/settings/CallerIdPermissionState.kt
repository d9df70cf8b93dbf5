package app.calls.settings

data class CallerIdPermissionState(val isPhoneGranted: Boolean, val isDrawOnTopGranted: Boolean) {
    /**
     * The log text names the state IsCallerIdPermissionEnabled, not the class name.
     */
    override fun toString() = "IsCallerIdPermissionEnabled(isPhoneGranted=$isPhoneGranted, isDrawOnTopGranted=$isDrawOnTopGranted)"
}
