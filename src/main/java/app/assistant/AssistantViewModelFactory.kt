/*
 * Obtains the SMS permission view model scoped to a fragment and exposes it only through its
 * contract. The two helpers widen AssistantSetupDialog to its fragment types.
 */
package app.assistant

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

class AssistantViewModelFactory {

    /**
     * Returns the instance already held for this fragment, and otherwise builds one from the
     * provider.
     */
    fun obtainViewModel(
        fragment: Fragment,
        viewModelProvider: Provider<SmsPermissionViewModel>
    ): AfterCallPermissionContract =
        ViewModelProvider(
            fragment,
            ViewModelFactory(ViewModelSupplier(viewModelProvider))
        ).get(SmsPermissionViewModel::class.java)

    fun asFragment(fragment: AssistantSetupDialog): Fragment {
        return fragment
    }

    fun asDialogFragment(dialog: AssistantSetupDialog): DialogFragment {
        return dialog
    }

}
