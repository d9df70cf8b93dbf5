/*
 * Binds GeneralSettingsFragment to GeneralSettingsViewModel, exposed as CallSettingsView, through
 * the fragment view-model delegate.
 */
package calls.viewmodel.factories

import app.calls.settings.CallSettingsView
import app.calls.settings.GeneralSettingsFragment
import app.calls.settings.GeneralSettingsViewModel
import app.di.providers.FragmentViewModelDelegate

/** @noinspection WeakerAccess*/
class TagsViewModelFactory: FragmentViewModelDelegate<GeneralSettingsFragment, GeneralSettingsViewModel, CallSettingsView>() {
    /**
     * Must match the delegate's second type argument.
     */
    override val viewModelClass
        get() = GeneralSettingsViewModel::class.java
}
