/*
 * Describes what a disabled-callers screen needs from its view model: a contact list to observe, a
 * navigator, permission settings and number blocking.
 */
package app.contacts.block

import androidx.lifecycle.LiveData
import disabled.contacts.DisabledContact
import ui.modenavigation.ModeNavigation

interface DisabledCallerContract {

    fun openPermissionSettings()

    fun setNavigator(navigator: ModeNavigation?)

    fun disableCaller(phoneNumber: String)

    val contacts: LiveData<List<DisabledContact>>
}
