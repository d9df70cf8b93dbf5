/*
 * Screen view contract for showing or hiding a permission prompt and opening settings.
 */
package permission.ui

interface PermissionView : ScreenView {

    fun showPermissionPrompt()

    fun hidePermissionPrompt()

    fun showSettingsScreen()
}
