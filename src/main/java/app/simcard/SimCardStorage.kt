/*
 * Saves and reads the stored SIM selection list by passing it straight to the settings storage.
 */
package app.simcard

import app.settings.workers.SettingsStorage
import app.sim.SimCardListStore
import app.sim.SimCardState as SavedSimCardState

class SimCardStorage(
    private val settingsUseCase: SettingsStorage
) : SimCardListStore {
    override fun setSimCards(list: List<SavedSimCardState>) {
        settingsUseCase.updateSimCards(list)
    }

    override fun get(): List<SavedSimCardState> {
        return settingsUseCase.getSimCards()
    }
}
