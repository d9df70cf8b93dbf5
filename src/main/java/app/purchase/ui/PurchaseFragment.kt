/*
 * Drives the paywall screen. It subscribes to the view model's subscriptionData and shows a
 * progress view until a result arrives. A value fades in the content, and an absent or error
 * result fades in the error layout. Each value renders the trial banner and the yearly switch,
 * then hands the data to the pager adapter. Toggling the switch updates the labels, the view model
 * and the adapter. A click on a pager item buys the monthly or yearly plan, depending on the
 * switch. Both Rx subscriptions are disposed when the view is destroyed.
 */
package app.purchase.ui

import ai.sync.base.delegate.adapter.ItemClickListener
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.PaywallBinding
import analytics.AnalyticsTracker
import app.account2.setBackgroundTintColor
import app.animation.ViewAnimations
import app.di.purchases.SubscriptionPlan
import app.log.logCompletable
import app.log.subscribeToObservable
import app.navigation.ScreenKey
import app.network.RxResult
import app.purchase.ui.SubscriptionAdapter as PurchasePagerAdapter
import app.util2.observeOnMainCompletable
import app.util2.subscribeCompletableOnIo
import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.viewpager2.widget.ViewPager2
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import viewutil.setDebouncedClickListener

class PurchaseFragment : ViewModelFragment<PurchaseContract>(), ItemClickListener<Any> {

    companion object {

        /**
         * The screen takes no parameters, so the bundle stays empty.
         */
        fun newInstance(): PurchaseFragment {
            val fragment = PurchaseFragment()
            val arguments = Bundle()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * ViewPager2 passes position 0 for the current page and ±1 for its neighbours. Shifting
         * the neighbours back by twice the offset plus the margin pulls them into view. For
         * example, with offset 20 and margin 10, position 1 moves by −50 px.
         */
        private fun transformPage(offset: Int, pageMargin: Int, page: View, position: Float) {
            // The page's parent is ViewPager2's inner RecyclerView, and the pager is that view's
            // parent.
            val viewPager = page.parent.parent as ViewPager2
            val offset1 = position * -(2 * offset + pageMargin)
            if (viewPager.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                // In right-to-left layouts the next page lies to the left, so the shift is
                // mirrored.
                if (ViewCompat.getLayoutDirection(viewPager) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                    page.translationX = -offset1
                } else {
                    page.translationX = offset1
                }
            } else {
                page.translationY = offset1
            }
        }
    }

    override val layoutId: Int = R.layout.fragment_purchase

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    val binding by viewBinding(PaywallBinding::bind)

    override fun onViewCreated(root: View, savedInstanceState: Bundle?) {
        super.onViewCreated(root, savedInstanceState)
        // This fires each time the view is created, including after returning from the back stack.
        analyticsTracker.trackEvent("view_premium_screen")

        binding.close.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }

        // Start with only the progress view until the first result decides between content and
        // error.
        binding.errorLayout.isVisible = false
        binding.content.isVisible = false
        binding.progress.isVisible = true

        setupPager()

        // Any other RxResult state falls to else and leaves the current views unchanged.
        disposeOnDestroyView(
            viewModel.subscriptionData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeToObservable(
                    key = ScreenKey.SUBSCRIPTION,
                    tag = "subscription view Data"
                ) { result ->
                    when (result) {
                        is RxResult.Value -> {
                            ViewAnimations.fadeOut(binding.errorLayout)
                            ViewAnimations.fadeOut(binding.progress)
                            ViewAnimations.fadeIn(binding.content)
                            renderState(result.getValue())
                        }
                        is RxResult.Absent, is RxResult.Error -> {
                            ViewAnimations.fadeIn(binding.errorLayout)
                            ViewAnimations.fadeOut(binding.progress)
                            ViewAnimations.fadeOut(binding.content)
                        }
                        else -> Unit
                    }
                }
        )
    }

    private fun setupPager() {
        // The fragment is passed in as the click listener, so item taps reach onItemClicked.
        binding.pager.adapter = PurchasePagerAdapter(requireContext(), null, this)
        binding.pager.apply {
            clipToPadding = false
            clipChildren = false
            // With clipping off and neighbouring pages kept laid out, the transformed side pages
            // show inside the padding.
            offscreenPageLimit = 3
        }

        val pageMarginPx = resources.getDimensionPixelOffset(R.dimen.pageMargin)
        val offsetPx = resources.getDimensionPixelOffset(R.dimen.offset)
        binding.pager.setPageTransformer { page, position ->
            transformPage(offsetPx, pageMarginPx, page, position)
        }
    }

    private fun renderState(viewData: SubscriptionViewData) {
        // Zero shows the ended message in red. More than 7 shows the count in neutral colours, and
        // 1 to 7 shows it in red. Negative values hide the banner. For example, 5 days is red and
        // 10 days is neutral.
        if (viewData.trialDaysLeft == 0) {
            binding.tvTrialEnd.isVisible = true
            binding.tvTrialEnd.setText(R.string.trial_ended_in_purchases)
            binding.tvTrialEnd.setTextColor(resources.getColor(R.color.highlight_red))
            binding.tvTrialEnd.setBackgroundTintColor(resources.getColor(R.color.warning_red_bg))
        } else if (viewData.trialDaysLeft > 7) {
            binding.tvTrialEnd.isVisible = true
            binding.tvTrialEnd.text = requireContext().resources.getQuantityString(
                R.plurals.trial_days_left,
                viewData.trialDaysLeft,
                viewData.trialDaysLeft
            )
            binding.tvTrialEnd.setTextColor(resources.getColor(R.color.black_white))
            binding.tvTrialEnd.setBackgroundTintColor(resources.getColor(R.color.board_header_bg))
        } else if (viewData.trialDaysLeft in 1..7) {
            binding.tvTrialEnd.isVisible = true
            binding.tvTrialEnd.text = requireContext().resources.getQuantityString(
                R.plurals.trial_days_left,
                viewData.trialDaysLeft,
                viewData.trialDaysLeft
            )
            binding.tvTrialEnd.setTextColor(resources.getColor(R.color.highlight_red))
            binding.tvTrialEnd.setBackgroundTintColor(resources.getColor(R.color.warning_red_bg))
        } else {
            binding.tvTrialEnd.isVisible = false
        }

        // Hidden when the current Google subscription is already INDIVIDUAL_YEARLY.
        binding.llYearlyOption.isVisible =
            viewData.currentGoogleSubscription != SubscriptionPlan.INDIVIDUAL_YEARLY

        // Without this, setting isChecked from view data would fire onYearlyToggled and send the
        // rendered value back to the view model as a user choice.
        binding.swAnnually.setOnCheckedChangeListener(null)
        binding.swAnnually.isChecked = viewData.isYearlySelected
        binding.tvAnnually.isActivated = viewData.isYearlySelected
        binding.tvSave.isActivated = viewData.isYearlySelected
        binding.tvMonthly.isActivated = !viewData.isYearlySelected

        binding.swAnnually.setOnCheckedChangeListener { _, isChecked ->
            onYearlyToggled(isChecked)
        }

        // This cast relies on setupPager running before the subscription that calls renderState.
        val adapter = binding.pager.adapter as PurchasePagerAdapter
        adapter.setViewData(viewData)

        // A value of −1 means no jump. Other values jump without animation.
        if (viewData.scrollToPosition != -1) {
            binding.pager.setCurrentItem(viewData.scrollToPosition, false)
        }
    }

    /**
     * The labels change at once instead of waiting for the next render.
     */
    private fun onYearlyToggled(isChecked: Boolean) {
        binding.tvAnnually.isActivated = isChecked
        binding.tvSave.isActivated = isChecked
        binding.tvMonthly.isActivated = !isChecked

        viewModel.setYearlyPlan(isChecked)

        val adapter = binding.pager.adapter as PurchasePagerAdapter
        adapter.setYearlySelected(isChecked)
    }

    /**
     * The clicked item is ignored. The plan comes only from the switch, so a checked switch buys
     * INDIVIDUAL_YEARLY.
     */
    override fun onItemClicked(item: Any) {
        val yearly = binding.swAnnually.isChecked
        val plan = if (yearly) SubscriptionPlan.INDIVIDUAL_YEARLY else SubscriptionPlan.INDIVIDUAL_MONTHLY
        val activity = requireActivity()
        disposeOnDestroyView(
            viewModel.startPurchase(activity, plan)
                .subscribeCompletableOnIo()
                .observeOnMainCompletable()
                .logCompletable(ScreenKey.SUBSCRIPTION, "onPurchaseClicked")
        )
    }
}
