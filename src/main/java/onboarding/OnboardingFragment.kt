/*
 * Shows the onboarding pager with a tab indicator and turns view-model events into navigation and
 * progress state. On view creation it starts the Google login, connects the pager and its
 * indicator, registers listeners and observers, then clicks the get-started button from code. Page
 * changes go to the view model, and the current page it publishes is pushed back into the pager.
 * While progress is on, the button cannot be clicked.
 */
package onboarding

import android.os.Bundle
import android.view.View
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.WelcomePagerBinding as FragmentOnboardingBinding
import app.account2.addOnPageSelectedListener as addOnPageSelected
import app.livedata.observeValue as observe
import app.login2.GoogleLoginHandler
import app.util2.newLazy
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.tabs.TabLayoutMediator
import javax.inject.Inject
import app.di4.DebugLogger
import navigation.OnboardingNavigation
import ui.progress.ProgressPresenter
import viewutil.setDebouncedClickListener

class OnboardingFragment : ViewModelFragment<OnboardingViewModel>() {

    override val layoutId = R.layout.fragment_onboarding
    val binding by viewBinding(FragmentOnboardingBinding::bind)
    private val progressPresenter by newLazy { ProgressPresenter(this) }

    @Inject
    lateinit var navigation: OnboardingNavigation

    @Inject
    lateinit var googleDelegate: GoogleLoginHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        googleDelegate.login()
        val pagerAdapter = OnboardingPagerAdapter(this)
        binding.welcomePager.adapter = pagerAdapter
        // The configure lambda is empty, so tabs get no text and only mirror the pager's pages.
        TabLayoutMediator(binding.pageIndicator, binding.welcomePager) { _, _ -> }.attach()
        setupListeners()
        observeViewModel()
        // Dispatches to the debounced listener registered in setupListeners, so that call must
        // come before this one.
        binding.getStartedBtn.performClick()
    }

    private fun setupListeners() {
        binding.welcomePager.addOnPageSelected { position ->
            viewModel.onPageSelected(position)
        }

        binding.getStartedBtn.setDebouncedClickListener {
            googleDelegate.logout()
        }
    }

    private fun updateAdapterProgress(value: Boolean) =
        progressPresenter.updateProgress(value, false)

    private fun observeViewModel() {
        // The holder wraps the page index that the pager moves to.
        observe(viewModel.currentPage, this) { holder ->
            binding.welcomePager.setCurrentItem(holder.getValue())
        }

        observe(viewModel.loginSuccessEvent, this) {
            DebugLogger.instance.logDebug(LOGIN_LOG_TAG, "WelcomeFragment: Navigate to MainActivity")
            navigation.navigateToMain()
        }

        observe(viewModel.loginNavigation, this) {
            DebugLogger.instance.logDebug(LOGIN_LOG_TAG, "WelcomeFragment: Navigate to Login")
            navigation.navigateToLogin()
        }

        observe(viewModel.progress, this) { updating ->
            DebugLogger.instance.logDebug(LOGIN_LOG_TAG, "WelcomeFragment: progress : $updating")
            updateAdapterProgress(updating)
            // Keeps the button from firing again while an operation is in progress.
            binding.getStartedBtn.isClickable = !updating
        }

    }

    companion object {
        private const val LOGIN_LOG_TAG = "LoginFragment"
    }
}
