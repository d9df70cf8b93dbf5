/*
 * Backs the general settings screen. accountLiveData is reloaded from SettingsStorage on each
 * onResume, and a newly picked account is written through SettingsUpdater. Navigation goes through
 * a navigator that the screen sets and clears. While it is null, refreshSettings does nothing.
 */
package app.calls.settings

import ai.sync.base.ui.mvvm.BaseViewModel
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.contacts.device.SystemContactsAccount
import app.settings.workers.SettingsStorage
import app.settings.workers.SettingsUpdater
import app.ui.navigation.Navigator

class GeneralSettingsViewModel(
    private val settingsUseCase: SettingsStorage,
    private val updateSettingsUseCase: SettingsUpdater,
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel(), CallSettingsView {
    var navigator: Navigator? = null
        private set

    override fun refreshSettings() {
        navigator?.openSettings()
    }

    val accountLiveData = MutableLiveData<SystemContactsAccount?>()


    override fun setSettingsListener(navigator: Navigator?) {
        this.navigator = navigator
    }

    override fun applySimCardState(account: SystemContactsAccount) {
        // The write is skipped when the picked account equals the stored one.
        if (settingsUseCase.getCallerIdOption() != account) {
            updateSettingsUseCase.setDefaultSim(account)
        }
    }

    override fun onResume() {
        accountLiveData.value = settingsUseCase.getCallerIdOption()
    }

    /**
     * Null when no caller ID account is stored.
     */
    override fun getSettingsSummary(): String? = settingsUseCase.getCallerIdOption()?.name
}
