/*
 * Binds AutomaticMessagesFragment to AutomaticMessagesViewModel, exposed as
 * CurrentSubscriptionProvider, through the fragment view-model delegate.
 */
package calls.viewmodel.factories

import app.pelvimex.AutomaticMessagesFragment
import app.pelvimex.AutomaticMessagesViewModel
import app.pelvimex.CurrentSubscriptionProvider
import app.di.providers.FragmentViewModelDelegate

class DialerViewModelFactory: FragmentViewModelDelegate<AutomaticMessagesFragment, AutomaticMessagesViewModel, CurrentSubscriptionProvider>() {
    /**
     * Must match the delegate's second type argument.
     */
    override val viewModelClass
        get() = AutomaticMessagesViewModel::class.java
}
