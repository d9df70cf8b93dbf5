/*
 * Binds DeleteAccountFragment to DeleteAccountViewModelImpl behind DeleteAccountViewModel through
 * the fragment view-model delegate.
 */
package calls.viewmodel.factories

import app.account3.DeleteAccountFragment
import app.account3.DeleteAccountViewModel
import app.account3.DeleteAccountViewModelImpl
import app.di.providers.FragmentViewModelDelegate

/** @noinspection WeakerAccess*/
class ContactListViewModelFactory: FragmentViewModelDelegate<DeleteAccountFragment, DeleteAccountViewModelImpl, DeleteAccountViewModel>() {
    /**
     * Supplies the concrete implementation class the delegate works with.
     */
    override val viewModelClass
        get() = DeleteAccountViewModelImpl::class.java
}
