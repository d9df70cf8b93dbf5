/*
 * Read access to several settings values plus one write, for the SIM card list.
 */
package app.settings.workers

import app.contacts.device.SystemContactsAccount
import app.sim.SimCardState

interface SettingsStorage {
        fun getCallerIdOption(): SystemContactsAccount?
        fun isEnabled(): Boolean
        fun isAutoSaveEnabled(): Boolean
        fun getSimCards(): List<SimCardState>
        fun updateSimCards(simCards: List<SimCardState>)
        fun getLanguage(): String
    }
