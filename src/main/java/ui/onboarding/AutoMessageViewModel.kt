/*
 * Builds a share link from the stored profile and, when asked to enable auto-messaging, turns on
 * auto-save in the settings updater.
 */
package ui.onboarding

import ai.sync.base.ui.mvvm.BaseViewModel
import app.context.di.UserStorage
import app.settings.workers.SettingsUpdater

class AutoMessageViewModel(
    private val userSettings: UserStorage,
    private val updateSettingsUseCase: SettingsUpdater
) : BaseViewModel(), AutoMessageContract {

    /**
     * Recomputed on every read, so it follows later profile changes; the sample name is used when
     * the profile is null or its name is null.
     */
    override val shareLink: String get() = "share.example/${userSettings.getProfile()?.fullName ?: "Alex_Sample"}"

    override fun enableAutoMessage() {
        updateSettingsUseCase.setAutoSaveEnabled(true)
    }
}
