/*
 * Holds the account screen's language and routes its actions through a Navigator that the view
 * sets. While the listener is null, navigation calls do nothing.
 */
package app.di.calls

import ai.sync.base.ui.mvvm.BaseViewModel
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import app.settings.workers.SettingsStorage
import app.settings.workers.SettingsUpdater
import app.ui.navigation.Navigator
import app.workspace2.WorkspaceState

class AccountSettingsViewModelImpl(
    private val settingsUseCase: SettingsStorage,
    private val updateSettingsUseCase: SettingsUpdater,
    private val workspaceStateManager: WorkspaceState,
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel(), AccountSettingsViewModelInterface  {
    override var listener: Navigator? = null

    override val language = MutableLiveData<String>()

    override fun changeLanguage(language: String) {
        // Only a real change is saved and opens the premium screen. Picking the current language
        // does neither.
        if (settingsUseCase.getLanguage() != language) {
            updateSettingsUseCase.setLanguage(language)
            listener?.openPremium()
        }
    }

    override fun onResume() {
        // The language is reloaded from storage on each resume, so the view shows the stored
        // value.
        language.value = settingsUseCase.getLanguage()
    }

    override fun onAccountClicked() {
        listener?.openCallLog()
    }
}
