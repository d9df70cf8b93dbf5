package app.calls.settings

data class CallerIdPermissionState(val isPhoneGranted: Boolean, val isDrawOnTopGranted: Boolean) {
    /** Caller id shows only with both the phone permissions and drawing on top. */
    fun isFullyEnabled() = isPhoneGranted && isDrawOnTopGranted

    /**
     * The log text names the state IsCallerIdPermissionEnabled, not the class name.
     */
    override fun toString() = "IsCallerIdPermissionEnabled(isPhoneGranted=$isPhoneGranted, isDrawOnTopGranted=$isDrawOnTopGranted)"
}
