/*
 * Shows the top-level settings menu and sends each row tap to a FragmentNavigator destination.
 * Dependencies are injected in onCreateView before the view is built, and the binding is bound
 * from the fragment's view, so both are ready by onViewCreated and onResume. On every resume, the
 * calls row icon shows a warning while caller-id permissions are not granted.
 */
package app.calls.settings

import ai.sync.base.ui.BaseFragment
import ai.sync.call.R
import ai.sync.calls.billing.SubscriptionBillingManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.ui.binding.SettingsBinding
import app.ui.navigation.FragmentNavigator
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.android.support.AndroidSupportInjection
import permission.CallPermissions
import permission.isCallerIdPermissionsGranted
import viewutil.setDebouncedClickListener

class SettingsMainFragment : BaseFragment() {

    /**
     * Bound through BindingFactory from requireView, so it may only be read while the fragment has
     * a view.
     */
    val binding: SettingsBinding by viewBinding(BindingFactory())

    lateinit var navigation: FragmentNavigator
    lateinit var billingTracker: SubscriptionBillingManager
    lateinit var permissionUseCase: CallPermissions

    override val layoutId: Int
        get() = R.layout.fragment_settings_main

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection runs before super builds the view, so the lateinit fields are set before
        // onViewCreated and onResume use them.
        AndroidSupportInjection.inject(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // Rechecked on each resume, so the warning clears once the caller-id permissions are
        // granted.
        binding.ivIconCalls.setWarningVisible(!permissionUseCase.isCallerIdPermissionsGranted())
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            toolbar.setNavigationOnClickListener(::onBackClicked)
            // Debounced listeners ignore rapid repeat taps, so a double tap does not open the same
            // destination twice.
            general.setDebouncedClickListener { navigation.openHistory() }
            notifications.setDebouncedClickListener { navigation.openInbox() }
            calls.setDebouncedClickListener { navigation.openFavorites() }
            autoMessages.setDebouncedClickListener { navigation.openSearch() }
            businessCard.setDebouncedClickListener { navigation.openEditBusinessCard() }
        }
    }

    /**
     * The toolbar's navigation icon behaves like the system back action.
     */
    private fun onBackClicked(v: View) {
        requireActivity().onBackPressed()
    }

    class BindingFactory : (Fragment) -> SettingsBinding {
        override fun invoke(fragment: Fragment) = SettingsBinding.bind(fragment.requireView())
    }
}
