/*
 * Binds AccountSettingsFragment to AccountSettingsViewModelImpl, exposed through
 * AccountSettingsViewModelInterface, via the shared fragment view-model delegate.
 */
package calls.viewmodel.factories

import app.di.calls.AccountSettingsFragment
import app.di.calls.AccountSettingsViewModelImpl
import app.di.calls.AccountSettingsViewModelInterface
import app.di.providers.FragmentViewModelDelegate

/** @noinspection WeakerAccess*/
class CallRecordingViewModelFactory: FragmentViewModelDelegate<AccountSettingsFragment, AccountSettingsViewModelImpl, AccountSettingsViewModelInterface>() {
    /**
     * Names the concrete class the delegate uses.
     */
    override val viewModelClass
        get() = AccountSettingsViewModelImpl::class.java
}
