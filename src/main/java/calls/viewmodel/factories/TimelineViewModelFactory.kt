/*
 * Binds SettingsCallsFragment to CallSettingsViewModel, exposed as CallsSettingsViewModel, through
 * the fragment view-model delegate.
 */
package calls.viewmodel.factories

import app.calls.settings.CallSettingsViewModel
import app.calls.settings.CallsSettingsViewModel
import app.calls.settings.SettingsCallsFragment
import app.di.providers.FragmentViewModelDelegate

/** @noinspection WeakerAccess*/
class TimelineViewModelFactory: FragmentViewModelDelegate<SettingsCallsFragment, CallSettingsViewModel, CallsSettingsViewModel>() {
    /**
     * Must match the delegate's second type argument.
     */
    override val viewModelClass
        get() = CallSettingsViewModel::class.java
}
