/*
 * Binds SettingsAccountFragment to AccountSettingsViewModelImpl behind AccountSettingsViewModel
 * through the fragment view-model delegate.
 */
package calls.viewmodel.factories

import accountsettings.AccountSettingsViewModel
import accountsettings.AccountSettingsViewModelImpl
import accountsettings.SettingsAccountFragment
import app.di.providers.FragmentViewModelDelegate

/** @noinspection WeakerAccess*/
class ContactDetailsViewModelFactory : FragmentViewModelDelegate<SettingsAccountFragment, AccountSettingsViewModelImpl, AccountSettingsViewModel>() {
    /**
     * Supplies the concrete class matching the delegate's second type argument.
     */
    override val viewModelClass
        get() = AccountSettingsViewModelImpl::class.java
}
