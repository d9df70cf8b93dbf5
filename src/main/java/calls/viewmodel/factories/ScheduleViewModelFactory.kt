/*
 * Binds AssistantSettingsFragment to AssistantSettingsViewModelImpl behind
 * AssistantSettingsViewModel through the fragment view-model delegate.
 */
package calls.viewmodel.factories

import app.di.providers.FragmentViewModelDelegate
import assistant.settings.AssistantSettingsFragment
import assistant.settings.AssistantSettingsViewModel
import assistant.settings.AssistantSettingsViewModelImpl

/** @noinspection WeakerAccess*/
class ScheduleViewModelFactory: FragmentViewModelDelegate<AssistantSettingsFragment, AssistantSettingsViewModelImpl, AssistantSettingsViewModel>() {
    /**
     * Supplies the implementation class, matching the delegate's second type argument.
     */
    override val viewModelClass
        get() = AssistantSettingsViewModelImpl::class.java
}
