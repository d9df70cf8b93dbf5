package calls.viewmodel.factories

import app.pelvimex.PelviMexFragment
import app.pelvimex.PelviMexViewModel
import app.pelvimex.CurrentSubscriptionProvider
import app.di.providers.FragmentViewModelDelegate

/**
 * Binds PelviMexFragment to PelviMexViewModel, exposed to it as
 * CurrentSubscriptionProvider.
 */
class DialerViewModelFactory: FragmentViewModelDelegate<PelviMexFragment, PelviMexViewModel, CurrentSubscriptionProvider>() {
    override val viewModelClass
        get() = PelviMexViewModel::class.java
}
