/*
 * Shows the account settings screen with a language row, an account row and an ad consent row. The
 * fragment wires clicks to the view model and renders its language LiveData. The view model
 * navigates through its listener, which is set only between onResume and onPause, so navigation
 * requested while the screen is paused is dropped. Picking a language in the dialog updates the
 * subtitle, applies the locale, then tells the view model.
 */
package app.di.calls

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.ads.AdsManager
import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.account2.displayName
import app.language.dialog.LanguageDialogFragment
import app.livedata.observeValue as observeChanges
import app.ui.binding.AccountPreferenceBinding
import app.ui.navigation.FragmentNavigator
import viewutil.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import locale.LocaleUtils

class AccountSettingsFragment : ViewModelFragment<AccountSettingsViewModelInterface>(),
    LanguageDialogFragment.LanguageDialogListener {

    /**
     * This must be assigned before onResume, because onResume hands it to the view model as its
     * listener.
     */
    lateinit var navigation: FragmentNavigator

    /**
     * This must be assigned before onViewCreated, because onViewCreated reads isGdprApplies from
     * it.
     */
    lateinit var adsManager: AdsManager

    override val layoutId: Int = R.layout.fragment_settings_account

    /**
     * This must be assigned before onViewCreated, because onViewCreated logs the page view with
     * it.
     */
    lateinit var analyticsTracker: AnalyticsTracker

    private val binding by viewBinding(AccountPreferenceBinding::bind)

    private fun showLanguageDialog(language: String) {
        LanguageDialogFragment.newInstance(language).show(childFragmentManager, "tag-languages")
    }

    override fun onCancelled(dialog: DialogFragment) {
    }

    override fun onDismissed(dialog: DialogFragment) {
    }

    override fun onLanguageSelected(dialog: DialogFragment, language: String) {
        // The subtitle is set here directly because changeLanguage does not update the language
        // LiveData; that LiveData is only reloaded on the next onResume.
        binding.tvSubTitleLanguage.text = LocaleUtils.parseLocale(language).displayName()
        // The locale is applied before changeLanguage, which may open the premium screen through
        // the listener.
        App.component.localeUpdater().setNewLocale(requireContext(), language)
        viewModel.changeLanguage(language)
    }

    override fun onPause() {
        super.onPause()
        viewModel.listener = null
    }

    override fun onResume() {
        super.onResume()
        viewModel.listener = navigation
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.run {
            toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }
            accountPreferenceContainer.setDebouncedClickListener {
                viewModel.onAccountClicked()
            }
            // The click listener is reinstalled on each emission, so the dialog always opens with
            // the latest language preselected.
            viewModel.language.observeChanges(viewLifecycleOwner) { language ->
                binding.tvSubTitleLanguage.text = LocaleUtils.parseLocale(language).displayName()
                binding.languageContainer.setDebouncedClickListener {
                    showLanguageDialog(language)
                }
            }
        }

        // The consent row is shown only when GDPR applies. Tapping it requests consent again,
        // passing true.
        binding.consentContainer.apply {
            isVisible = adsManager.isGdprApplies()
            setDebouncedClickListener {
                adsManager.requestConsent(requireActivity(), true)
            }
        }


        analyticsTracker.trackEvent("view_my_account_page")
    }

    companion object
}
