/*
 * Shows the account's name and email and saves the edited name when the user leaves via the
 * toolbar. It hands its navigator to the view model only while resumed, so view model actions that
 * navigate run just while this screen is in the foreground. The delete button is wired up only
 * after account data first arrives.
 */
package accountsettings

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.FragmentSettingsAccountPreferencesBinding
import android.os.Bundle
import android.view.View
import app.livedata.observeValue as observe
import app.ui.navigation.FragmentNavigator
import by.kirich1409.viewbindingdelegate.viewBinding
import viewutil.setDebouncedClickListener

class SettingsAccountFragment : ViewModelFragment<AccountSettingsViewModel>() {

    override val layoutId = R.layout.fragment_settings_account_preferences

    /**
     * Must be assigned before onResume, or reading it throws UninitializedPropertyAccessException.
     */
    lateinit var navigation: FragmentNavigator

    val binding by viewBinding(FragmentSettingsAccountPreferencesBinding::bind)

    @Suppress("UNUSED_PARAMETER")
    private fun saveAndGoBack(v: View) {
        viewModel.updateAccountName(binding.accountFullName.text.toString())
        // The name is handed to the view model before leaving, so the edit is not lost when the
        // screen closes.
        requireActivity().onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        // Clearing here keeps the view model from driving navigation for a paused fragment.
        viewModel.setNavigation(null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setNavigation(navigation)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.accountToolbar.setNavigationOnClickListener {
            saveAndGoBack(it)
        }

        viewModel.account.observe(viewLifecycleOwner) { account ->
            binding.accountFullName.setText(account.name)
            binding.accountEmail.setText(account.email)

            // Set again on every account emission, replacing the earlier listener, so the button
            // has no handler until data loads.
            binding.deleteButton.setDebouncedClickListener { viewModel.logout() }
        }

    }
}
