/*
 * Declares the calls settings view: a resume hook, a refresh, SIM card state, a summary text and a
 * navigation listener.
 */
package app.calls.settings

import app.contacts.device.SystemContactsAccount
import app.ui.navigation.Navigator

interface CallSettingsView {
    fun onResume()

    fun refreshSettings()

    fun applySimCardState(simCards: SystemContactsAccount)

    fun getSettingsSummary(): String?

    fun setSettingsListener(settingsListener: Navigator?)
}
