/*
 * Shows the congratulations screen, whose start button clears pending user changes and then moves
 * on to the call screen. Dependencies are injected in onViewCreated rather than at attach, so the
 * injected fields can be used only after that point.
 */
package app.congratulations

import ai.sync.call.R
import app.ui.binding.StartNowBannerBinding
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.context.di.UserStorage
import app.inject.activity.BaseFragment
import app.navigation2.MainNavigatorImpl
import by.kirich1409.viewbindingdelegate.viewBinding
import javax.inject.Inject
import dagger.android.support.AndroidSupportInjection
import viewbinding.getNoOpCallback
import viewutil.setDebouncedClickListener

class CongratulationsFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_congratulations

    @Inject
    lateinit var userSettings: UserStorage

    @Inject
    lateinit var mainNavigation: MainNavigatorImpl

    /**
     * The binding reads requireView(), so it may be accessed only while the fragment's view
     * exists.
     */
    private val binding by viewBinding(
        { fragment: Fragment -> StartNowBannerBinding.bind(fragment.requireView()) },
        getNoOpCallback()
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Injection runs before the listener is attached, so both lateinit fields are set before
        // any click reads them.
        AndroidSupportInjection.inject(this)
        // The click clears pending changes first, then dismisses the congratulations, then shows
        // the call screen.
        binding.startNowButton.setDebouncedClickListener {
            userSettings.clearPendingChanges()
            mainNavigation.dismissCongratulations()
            mainNavigation.showCallScreen()
        }
    }

    companion object
}
