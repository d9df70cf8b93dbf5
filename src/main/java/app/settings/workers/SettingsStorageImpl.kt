/*
 * Implements SettingsStorage by passing each call straight to one AccountSettingsView property; it
 * holds no state, so every result is whatever the repository returns at call time.
 */
package app.settings.workers

import accountsettings2.AccountSettingsView
import app.contacts.device.SystemContactsAccount
import app.sim.SimCardState

class SettingsStorageImpl(private val settingsRepository: AccountSettingsView) : SettingsStorage {

        override fun getCallerIdOption(): SystemContactsAccount? = settingsRepository.deviceSettings

        override fun isEnabled(): Boolean = settingsRepository.isIncomingCallEnabled

        override fun isAutoSaveEnabled(): Boolean = settingsRepository.isAfterCallEnabled

        /**
         * getSimCards and updateSimCards share disabledCallers, the only property this class
         * writes.
         */
        override fun getSimCards(): List<SimCardState> = settingsRepository.disabledCallers

        override fun updateSimCards(simCards: List<SimCardState>) { settingsRepository.disabledCallers = simCards }

        override fun getLanguage(): String = settingsRepository.language
    }
