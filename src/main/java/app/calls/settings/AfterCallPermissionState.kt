package app.calls.settings

data class AfterCallPermissionState(val isPhoneGranted: Boolean) {
    /** The after-call screen needs only the phone permissions. */
    fun isEnabled() = isPhoneGranted

    /**
     * The log text names the state IsAfterCallPermissionEnabled, not the class name.
     */
    override fun toString() = "IsAfterCallPermissionEnabled(isPhoneGranted=$isPhoneGranted)"
}
