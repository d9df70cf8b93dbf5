/*
 * Builds the side menu screen: it shows profile details, a subscription header, and entries for
 * support, notes, restore purchases, rating and recommending the app. In onViewCreated it wires
 * view-model LiveData and an Rx purchase-header stream to views, and attaches debounced click
 * listeners that forward to the view model, routers or helpers. The view model gets the navigator
 * only between onResume and onPause. Restoring purchases and logout progress both go through a
 * progress dialog that is looked up by the fixed tag "progressDialog", so showing and dismissing
 * always refer to the same instance.
 */
package menu

import ai.sync.base.ui.format
import ai.sync.base.ui.mvvm.ViewModelFragment
import ai.sync.call.R
import app.ui.binding.SideMenuBinding as FragmentMenuBinding
import ai.sync.calls.activity.debug.DebugActivity
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.common.helper.ZendeskHelper
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import app.account2.loadAvatar as loadAvatarOptional
import app.account2.showMessageToastOptional
import app.context.di.UserStorage
import app.dialer.ContactActionRouter
import app.dialog.ProgressDialogFragment
import app.di.purchases.PurchaseController
import app.livedata.bindText
import app.livedata.bindVisibility
import app.livedata.observeValue as observe
import app.log.DebugLog
import app.log.logObservableConsumer
import app.navigation.ScreenKey
import app.notes.navigation.BusinessCardNavigator
import app.preferences.RateUsDialogFragment
import app.purchase.ui.PurchaseRouter
import app.result.Result
import app.util.setTextRes
import app.util2.newLazy
import app.util2.observeOnMainObservable
import analytics.AnalyticsTracker
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.firebase.crashlytics.FirebaseCrashlytics
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import viewutil.setDebouncedClickListener

class MenuFragment : ViewModelFragment<LogoutView>() {

    @Inject
    lateinit var activityNavigation: ContactActionRouter

    @Inject
    lateinit var navigation: BusinessCardNavigator

    override val layoutId: Int = R.layout.fragment_menu

    @Inject
    lateinit var userSettings: UserStorage

    @Inject
    lateinit var zendeskHelper: ZendeskHelper

    @Inject
    lateinit var analyticsTracker: AnalyticsTracker

    @Inject
    lateinit var billingManager: SubscriptionBillingManager

    @Inject
    lateinit var purchaseSubscriptionRouter: PurchaseRouter

    @Inject
    lateinit var purchasesManager: PurchaseController


    /**
     * The binding comes from the delegate and is valid only while the fragment's view exists, so
     * it is used only from view callbacks and subscriptions tied to the view.
     */
    val binding by viewBinding(FragmentMenuBinding::bind)

    /**
     * Created on first access with this fragment; only setRestoreState uses it, to show or hide
     * logout progress.
     */
    private val menuViewModel by newLazy {
        LogoutProgressController(this)
    }

    override fun onPause() {
        super.onPause()
        // Clearing the view while paused keeps the view model from navigating when the fragment is
        // not in the foreground; onResume sets it again.
        viewModel.setView(null)
    }

    override fun onResume() {
        super.onResume()
        // The navigator is attached before onResume is forwarded, so any navigation that onResume
        // triggers already has a target.
        viewModel.setView(navigation)
        viewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (userSettings.isLoggedIn()) {
            // This relies on a logged-in user always having a stored profile; a null profile here
            // throws.
            val profile = userSettings.getProfile()!!
            // A missing email or name is passed to the helper as an empty string instead of null.
            zendeskHelper.setUser(profile.email ?: "", profile.fullName ?: "")
            // Crashlytics is keyed by email only when an email exists; otherwise no user id is
            // set.
            profile.email?.let { email ->
                DebugLog.log(ScreenKey.NAVIGATION, message = { "setCustomKey $email" })
                FirebaseCrashlytics.getInstance().setCustomKey("email", email)
                FirebaseCrashlytics.getInstance().setUserId(email)
            }
        }
        // The subscription is disposed with the view, work runs on the io scheduler, and every
        // view update happens on the main thread.
        disposeOnDestroyView(
            viewModel.observePurchaseHeader()
                .subscribeOn(Schedulers.io())
                .observeOnMainObservable()
                .logObservableConsumer(ScreenKey.SUBSCRIPTION, "showPurchaseHeader") { headerState ->

                    binding.headerSubscription.isVisible = headerState.show
                    binding.llRestorePurchases.isVisible = headerState.show

                    // The listener is set again on each emission and replaces the previous one, so
                    // taps always open the purchases screen.
                    binding.headerSubscription.setDebouncedClickListener {
                        purchaseSubscriptionRouter.showPurchasesScreen()
                    }

                    // A non-null expiration date selects the premium header. The value "UNKNOWN"
                    // still shows the premium title but collapses the header. A null date shows
                    // the upgrade title with the app name.
                    headerState.expirationDate?.let {
                        binding.headerSubscription.setExpanded(it != "UNKNOWN")
                        binding.headerSubscription.title = getString(R.string.premium_member)
                        binding.headerSubscription.subtitle = getString(
                            R.string.purchase_header_active_plan_subtitle, headerState.planName, it
                        )
                    } ?: run {
                        binding.headerSubscription.title = getString(R.string.upgrade_now)
                        binding.headerSubscription.subtitle = requireContext()
                            .format(R.string.purchase_header_subtitle, getString(R.string.app_name_root))
                    }
                }
        )

        binding.logout.setDebouncedClickListener {
            viewModel.confirmLogout()
        }
        binding.testScreen.setDebouncedClickListener {
            viewModel.navigateBack()
        }

        viewModel.fullName.observe(this) { fullName ->
            binding.avatar.loadAvatarOptional(fullName)
        }

        viewModel.name.bindText(this, binding.name)
        viewModel.email.bindText(this, binding.email)

        viewModel.showBusinessCard.observe(this) {
            binding.businessCardNewMark.isVisible = it
        }

        viewModel.showUpgradeBanner.observe(this) {
            binding.settingsMenuImage.active = it
        }

        // The test-screen entry is visible only while loading is true.
        viewModel.loading.bindVisibility(this, binding.testScreen)

        // Any value emitted by navigator opens DebugActivity; the value itself is ignored.
        viewModel.navigator.observe(this) {
            view.context.startActivity(Intent(view.context, DebugActivity::class.java))
        }

        // For example, isPro true shows the "installed" text and hides the download icon, and
        // false shows "not installed" with the icon visible.
        viewModel.isPro.observe(this) { isPro ->
            binding.appInstalled.text = if (isPro) {
                requireContext().getText(R.string.installed)
            } else {
                requireContext().getText(R.string.not_installed)
            }
            binding.icDownload.isVisible = !isPro
        }

        binding.businessCard.setDebouncedClickListener {
            viewModel.requestBusinessCard()
        }

        binding.settings.setDebouncedClickListener {
            viewModel.showLogout()
        }

        binding.support.setDebouncedClickListener {
            zendeskHelper.showHelpCenter(requireContext())
            analyticsTracker.trackEvent("support")
        }

        binding.about.setDebouncedClickListener {
            activityNavigation.openAbout()
        }

        binding.menuCalendar.setDebouncedClickListener {
            viewModel.dismissView()
        }

        binding.moreSync.text = getString(R.string.more_by_us, getString(R.string.app_name_root))

        binding.notes.setDebouncedClickListener {
            activityNavigation.openPersonalNotes()
        }


        // The progress dialog is shown first and dismissed on both success and error. A success
        // toast appears only for Result.Success, and any other result shows the failure message.
        binding.llRestorePurchases.setDebouncedClickListener {
            showRestoreProgress()
            purchasesManager.observeServerPurchaseState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        requireActivity().showMessageToastOptional(
                            "${it::class.simpleName}:${it.message ?: ""}"
                        )
                        dismissProgressDialog()
                    },
                    onSuccess = {
                        val messageRes =
                            if (it is Result.Success) R.string.restore_purchases_success else R.string.restore_purchases_fail
                        dismissProgressDialog()
                        Toast.makeText(requireContext(), messageRes, Toast.LENGTH_SHORT).show()
                    }
                )
        }

        binding.tvRateApp.setTextRes(R.string.rate_app, getString(R.string.app_name_root))
        binding.llRateLeader.setDebouncedClickListener {
            // The rate dialog is skipped once state is saved, because adding a fragment then would
            // throw.
            if (!childFragmentManager.isStateSaved) {
                analyticsTracker.trackEventWithValue("rate_us_view", "slide_menu")
                RateUsDialogFragment.show2(childFragmentManager)
            }
        }
        binding.llRecommendUs.setDebouncedClickListener {
            activityNavigation.shareText(
                text = getString(
                    R.string.app_recommendation, getString(R.string.app_name_root),
                    getString(R.string.app_share_link)
                ),
                subject = getString(R.string.app_recommendation_subject, getString(R.string.app_name_root))
            )
        }


        // Logout progress reuses the same progress mechanism as restoring purchases.
        viewModel.logoutProgress.observe(this) {
            setRestoreState(it)
        }
    }

    private fun setRestoreState(isProgress: Boolean) {
        menuViewModel.showProgress(isProgress, false)
    }

    /**
     * The safe cast yields null when no fragment has the tag or it is of another type.
     */
    private fun findProgressDialog() =
        childFragmentManager.findFragmentByTag("progressDialog") as? ProgressDialogFragment

    /**
     * An existing dialog is reused, so repeated taps do not stack a second one; allowing state
     * loss lets it show even after state is saved.
     */
    private fun showRestoreProgress() {
        (findProgressDialog() ?: ProgressDialogFragment.create(getString(R.string.restoring_purchases)))
            .showAllowingStateLoss(childFragmentManager, "progressDialog")
    }

    /**
     * This does nothing when no dialog with the tag is present.
     */
    private fun dismissProgressDialog() {
        (findProgressDialog())?.dismissAllowingStateLoss()
    }


}
