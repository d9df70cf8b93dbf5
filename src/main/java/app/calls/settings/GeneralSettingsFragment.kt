/*
 * Hosts the general settings screen and passes its clicks to a CallSettingsView view model. The
 * view model holds the navigator only while the fragment is resumed: onResume hands it over before
 * calling viewModel.onResume, and onPause clears it. Tapping the auto-save row launches the
 * account picker, seeded with the current account summary. Its result returns through
 * onActivityResult, which passes the parsed account to applySimCardState.
 */
package app.calls.settings

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.account2.AccountPickerHelper
import app.ui.binding.SettingsAccountBinding
import app.ui.navigation.FragmentNavigator
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import viewbinding.getNoOpCallback
import viewutil.setDebouncedClickListener

class GeneralSettingsFragment : ViewModelFragment<CallSettingsView>() {

    private val binding by viewBinding(SettingsAccountBinding::bind, onViewDestroyed = getNoOpCallback())

    override val layoutId: Int = R.layout.fragment_settings_general

    @Inject
    lateinit var navigation: FragmentNavigator

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful account-picker result is handled here. A cancelled result or any other
        // request code goes on to super, and a null parsed account is ignored.
        if (resultCode == RESULT_OK && AccountPickerHelper.isAccountPickerRequest(requestCode)) {
            AccountPickerHelper.parseAccountResult(data)?.let { account -> viewModel.applySimCardState(account) }
            return
        }

        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the navigator means refreshSettings does nothing while the screen is paused.
        viewModel.setSettingsListener(null)
    }

    override fun onResume() {
        super.onResume()
        viewModel.setSettingsListener(navigation)
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        binding.autoSaveAccount.setDebouncedClickListener { AccountPickerHelper.launchFromFragment(this, viewModel.getSettingsSummary()) }
        binding.accountContainer.setDebouncedClickListener { viewModel.refreshSettings() }
    }

    private fun onBackClicked(view: View) {
        requireActivity().onBackPressed()
    }

}
