/*
 * Settings screen for automatic messages. It shows the remove-branding row only for a LIMITED
 * subscription, and its other rows open further screens. The view model's subscription stream runs
 * on io, is observed on the main thread and is disposed with the view. The switch listener is
 * cleared in onViewCreated and attached only in onViewStateRestored, so restoring a saved checked
 * state cannot launch a purchase. Checking the switch starts the purchase activity, and a
 * main-thread handler unchecks the switch a second later.
 */
package app.pelvimex

import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import ai.sync.calls.billing.SubscriptionState
import ai.sync.calls.purchase.ui.PurchaseActivity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isVisible
import app.ui.binding.ScheduleComponentImpl
import by.kirich1409.viewbindingdelegate.viewBinding
import app.account2.removeAllCallbacks
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.navigation.ScreenKey
import logging.log
import app.log.logObservableConsumer
import app.ui.navigation.FragmentNavigator
import viewutil.setDebouncedClickListener

class AutomaticMessagesFragment :
    ViewModelFragment<CurrentSubscriptionProvider>() {

    private val binding by viewBinding(ScheduleComponentImpl::bind)

    lateinit var settingsNavigation: FragmentNavigator

    override val layoutId: Int = R.layout.fragment_automatic_messages
    private val handler = Handler(Looper.getMainLooper())

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops a pending switch reset so it cannot run against the binding after the view is
        // destroyed.
        handler.removeAllCallbacks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        log(ScreenKey.SETTINGS, { "onViewCreated savedInstanceState $savedInstanceState" })
        // Restored checked state is applied during super.onViewStateRestored, before the listener
        // is attached there.
        binding.switchRemoveBranding.setOnCheckedChangeListener(null)
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)

        viewModel.currentSubscription()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .logObservableConsumer(ScreenKey.SETTINGS, "currentSubscription") {
                // Row and divider are visible only for LIMITED; any other state hides both.
                binding.containerRemoveBranding.isVisible =
                    it == SubscriptionState.LIMITED
                binding.dividerBranding.isVisible =
                    it == SubscriptionState.LIMITED
            }
            .disposeOnDestroyView()

        binding.containerGreetingMessage.setDebouncedClickListener {
            settingsNavigation.openSettingsScreen()
        }
        binding.containerMissedCallsMessage.setDebouncedClickListener {
            settingsNavigation.openProfile()
        }
        binding.containerRemoveBranding.setDebouncedClickListener {
            // Toggling programmatically still fires the checked-change listener, so tapping the
            // row launches the purchase like tapping the switch.
            binding.switchRemoveBranding.isChecked = binding.switchRemoveBranding.isChecked.not()
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        log(ScreenKey.SETTINGS, { "onViewStateRestored" })
        binding.switchRemoveBranding.setOnCheckedChangeListener(::onRemoveBrandingCheckedChanged)
    }

    private fun onNavigationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        requireActivity().onBackPressed()
    }

    private fun onRemoveBrandingCheckedChanged(
        @Suppress("UNUSED_PARAMETER") buttonView: CompoundButton?,
        isChecked: Boolean
    ) {
        log(ScreenKey.SETTINGS, { "switchRemoveBranding OnCheckedChange $isChecked" })
        if (isChecked) {
            startActivity(PurchaseActivity.newIntent(requireContext()))
            // The reset to false re-enters the listener but does nothing, because only a true
            // value launches a purchase.
            handler.postDelayed({ resetRemoveBrandingSwitch() }, 1000)
        }
    }

    private fun resetRemoveBrandingSwitch() {
        binding.switchRemoveBranding?.isChecked = false
    }
}
