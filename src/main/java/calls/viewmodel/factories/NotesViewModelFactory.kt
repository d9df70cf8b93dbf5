/*
 * Binds GreetingMessageFragment to CallActionsViewModel, exposed as CallActionsContract, through
 * the fragment view-model delegate.
 */
package calls.viewmodel.factories

import app.calls.settings.CallActionsContract
import app.calls.settings.CallActionsViewModel
import app.calls.settings.GreetingMessageFragment
import app.di.providers.FragmentViewModelDelegate

/** @noinspection WeakerAccess*/
class NotesViewModelFactory: FragmentViewModelDelegate<GreetingMessageFragment, CallActionsViewModel, CallActionsContract>() {
    /**
     * Must match the delegate's second type argument.
     */
    override val viewModelClass
        get() = CallActionsViewModel::class.java
}
