package app.di.ui2

/**
 * Where the SIM card picker sends the user when the phone permission is refused for good.
 */
interface SimCardPickerNavigation {
    fun showPermissionRationale()
}
