/*
 * Drives the restore screen: it asks the view model to start work, watches its LiveData streams,
 * and once a completion value arrives it finishes the restore and navigates away. The completion
 * flag and the navigate choice are saved in the instance state, so a recreated fragment finishes
 * directly instead of starting again. Navigation is pushed through runWhenResumed, which waits for
 * the next resume through a shared lifecycle stream when the fragment is not resumed. Those waits
 * sit in a disposable bag that onDestroyView clears. Errors either show a toast, ask the view
 * model to retry, or cancel all work and return to the welcome screen.
 */
package app.feed.pager

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.WelcomeBinding
import ai.sync.calls.main.MainActivity
import analytics.AmplitudeTracker
import app.account2.awaitResume
import app.account2.lifecycleEvents
import app.account2.showToast
import app.account2.workManager
import app.lanvorix.FailureReason
import app.context.di.UserStorage
import app.inject.viewmodel.LocaleManager
import app.livedata.observeOnce
import app.di4.DebugLogger
import app.navigation2.MainNavigatorImpl
import app.util2.subscribeCompletableOnMain
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import by.kirich1409.viewbindingdelegate.viewBinding
import dagger.android.support.AndroidSupportInjection
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import viewbinding.getNoOpCallback
import viewutil.setDebouncedClickListener
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import javax.inject.Inject

class RestoreFragment : ViewModelFragment<FeedViewStateSource>() {

    companion object {
        fun create() = RestoreFragment()
    }

    @Inject lateinit var analytics: UserStorage
    @Inject lateinit var mainNavigation: MainNavigatorImpl
    @Inject lateinit var workspaceRepository: WorkspaceState;
    @Inject lateinit var amplitudeTracker: AmplitudeTracker
    @Inject lateinit var workspaceManager: WorkspacePreferences
    @Inject lateinit var languageChangeHandler: LocaleManager

    /**
     * Set before the deferred finish runs, so a state save in between still records that restore
     * has finished.
     */
    private var restoreComplete = false
    private var navigateRequest: Boolean? = null

    override val layoutId = R.layout.fragment_restore

    val binding: WelcomeBinding by viewBinding(
            RestoreBindingFactory(),
            getNoOpCallback()
    )
    /**
     * publish().refCount() lets several pending runWhenResumed calls share one lifecycle
     * subscription, which is disposed once none of them is waiting.
     */
    private val sharedLifecycleEvents: Observable<Lifecycle.Event> = this.lifecycleEvents().publish().refCount()
    private val disposables = CompositeDisposable()


    /**
     * Stores the result before deferring, so onSaveInstanceState can persist it if the fragment
     * stops before it resumes.
     */
    private fun onRestoreComplete(navigate: Boolean) {
        restoreComplete = true
        navigateRequest = navigate
        runWhenResumed {
            finishRestore(navigate)
        }
    }

    private fun handleError(error: FailureReason) {
        DebugLogger.instance.logError("restore", "Error: $error")
        when (error) {
            FailureReason.NO_INTERNET -> requireContext().showToast(R.string.text_error_no_internet)
            // A cancel, including one from the close button, is handled as a retry and not as a
            // failure.
            FailureReason.CANCELED -> viewModel.onRetry()
            FailureReason.OTHER -> viewModel.onRetry()
            // Missing permissions end the flow: the root fragment is dismissed, every WorkManager
            // job of the activity is cancelled, and the welcome screen is shown.
            FailureReason.NO_PERMISSIONS -> {
                mainNavigation.dismissRootFragment()
                requireActivity().workManager().cancelAllWork()
                mainNavigation.showWelcome()
            }
        }
    }

    private fun proceedToMain() {
        runWhenResumed {
            mainNavigation.openMainScreen()
        }
    }

    private fun finishRestore(navigate: Boolean) {
        // The workspace flag is written first, so it stays set even when the language change below
        // returns early.
        workspaceManager.setWorkspaceWasChosen(true)
        val activity = requireActivity() as? MainActivity
        // When changeLanguageIfNeeded returns true, nothing is dismissed or navigated here.
        if (activity != null && languageChangeHandler.changeLanguageIfNeeded(activity)) {
            return
        }
        mainNavigation.dismissRootFragment()
        (requireActivity() as? MainActivity)?.onRestoreFinished()
        // Defaults to false when the host is not a MainActivity, so navigation still happens when
        // navigate is true.
        val isIntro = (requireActivity() as? MainActivity)?.isIntro() ?: false
        if (navigate && !isIntro) {
            amplitudeTracker.trackEvent("restore_completed")
            mainNavigation.showCalls()
        }
    }

    override fun onDestroyView() {
        DebugLogger.instance.logDebug("restore", "RestoreFragment onDestroyView")
        disposables.clear()
        super.onDestroyView()
    }

    private fun setProgressAnimating(isAnimating: Boolean) {
        if (isAnimating) {
            binding.progress.playAnimation()
        } else {
            binding.progress.pauseAnimation()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("key-restore-complete", restoreComplete)
        // The key is skipped while no result exists, so on restore getBoolean returns false for
        // it.
        navigateRequest?.let { outState.putBoolean("key-navigate", it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        DebugLogger.instance.logDebug("restore", "RestoreFragment onViewCreated")
        AndroidSupportInjection.inject(this)
        amplitudeTracker.trackEvent("view_restore_screen")
        restoreComplete = savedInstanceState?.getBoolean("key-restore-complete") ?: false
        // getBoolean yields false for a missing key, so navigateRequest is never null after this
        // line.
        navigateRequest = savedInstanceState?.getBoolean("key-navigate") ?: false
        viewModel.getIsEmptyVisible().observe(viewLifecycleOwner) {
            setProgressAnimating(it)
        }
        if (restoreComplete) {
            runWhenResumed {
                finishRestore(navigateRequest ?: false)
            }
        } else {
            // Only runs while no finished restore was saved; otherwise the saved navigate choice
            // is reused above and onDismiss is not called again.
            viewModel.getIsLoadingMore().observeOnce(this) {
                onRestoreComplete(it)
            }
            viewModel.onDismiss()
        }
        viewModel.getError().observeOnce(this) {
            handleError(it)
        }
        viewModel.getSnackbarMessage().observeOnce(this) {
            proceedToMain()
        }
        viewModel.getHeader().observeOnce(this) {
            binding.welcomeTitle.setText(it)
        }
        viewModel.getSubtitle().observeOnce(this) {
            binding.welcomeDescription.setText(it)
        }
        binding.closeButton.setDebouncedClickListener {
            // Clicks are disabled at once, so repeated taps cannot queue more retries.
            binding.closeButton.setClickable(false)
            handleError(FailureReason.CANCELED)
        }
    }

    // Runs the action now if the fragment is resumed, otherwise on its next resume.
    private fun runWhenResumed(action: () -> Unit) {
        if (isResumed) {
            action()
        } else {
            // If the view is destroyed first, clearing disposables drops the pending action, so it
            // never runs.
            sharedLifecycleEvents.awaitResume().subscribeCompletableOnMain {
                action()
            }.addTo(disposables)
        }
    }

    /**
     * Binds to the view that layoutId already inflated, so the binding can only be used after
     * onCreateView has returned.
     */
    class RestoreBindingFactory : Function1<Fragment, WelcomeBinding> {
        override operator fun invoke(fragment: Fragment): WelcomeBinding {
            return WelcomeBinding.bind(fragment.requireView())
        }
    }
}
