/*
 * Shows a business-card promotion and, depending on the show-on-enter argument, either just closes
 * on the main button or asks for call permissions first. Injection happens in onCreateView, before
 * the shown flag is written to AppFlags. The permission request is an RxPermissions stream kept in
 * a CompositeDisposable cleared when the view is destroyed. A granted result closes the promo and
 * opens the business card editor.
 */
package app.di.activity2

import ai.sync.base.ui.BaseFragment
import ai.sync.call.R
import app.ui.binding.FragementBoardBusinessCardPromotionBinding
import ai.sync.calls.billing.SubscriptionBillingManager
import analytics.EventSink
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.account2.ActivityTracker
import app.context.di.AppFlags
import app.dialer.ContactActionRouter
import app.settings.workers.SettingsUpdater
import app.util2.observeOnMainSingle
import app.util2.subscribeSingleOnIo
import by.kirich1409.viewbindingdelegate.viewBinding
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import javax.inject.Inject
import dagger.android.support.AndroidSupportInjection
import permission.CallPermissions
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import viewutil.setDebouncedClickListener

class BusinessCardPromotionFragment : BaseFragment() {

    override val layoutId = R.layout.fragement_board_business_card_promotion
    private val binding by viewBinding(FragementBoardBusinessCardPromotionBinding::bind)

    @Inject lateinit var rxPermissions: RxPermissions
    @Inject lateinit var activityNavigation: ContactActionRouter

    @Inject lateinit var settingsUpdater: SettingsUpdater
    @Inject lateinit var analytics: EventSink

    @Inject lateinit var settingsRepository: AppFlags

    @Inject lateinit var billingClient: SubscriptionBillingManager

    @Inject lateinit var activityHolder: ActivityTracker

    private val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val result = super.onCreateView(inflater, container, savedInstanceState)
        // Must run before any @Inject field is touched; settingsRepository is lateinit and would
        // throw if read earlier.
        AndroidSupportInjection.inject(this)
        // Set every time the view is created, in both modes, before the user taps anything.
        settingsRepository.boardBusinessCardSecondPromoShown = true
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear() disposes pending subscriptions but leaves the composite usable, so a recreated
        // view can add new ones.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Null arguments compare as not true and take the permission-request branch.
        if (arguments?.getBoolean("KEY_SHOW_ON_ENTER") == true) {
            binding.tvSkip.visibility = View.GONE
            // In show-on-enter mode the skip control is hidden and the main button only pops the
            // back stack, without requesting permissions.
            binding.promotionCreateBtn.setDebouncedClickListener { fragmentManager?.popBackStack() }
            binding.promotionCreateBtn.setText(R.string.lets_start)
            binding.promotionDescription.setText(R.string.business_card_promo_to_auto)
        } else {
            binding.tvSkip.setDebouncedClickListener { fragmentManager?.popBackStack() }
            binding.promotionCreateBtn.setDebouncedClickListener { requestPermissions() }
        }
    }

    private fun requestPermissions() {
        // requestEachCombined merges all base permissions into one Permission; singleOrError makes
        // that a Single, which fails if the stream emits zero or several items.
        rxPermissions.requestEachCombined(*CallPermissions.basePermissions())
            .singleOrError()
            .subscribeSingleOnIo()
            .observeOnMainSingle()
            .subscribe { permissionResult -> onPermissionResult(permissionResult) }
            .addTo(disposables)
    }

    private fun onPermissionResult(permissionResult: Permission) {
        // Only when permissionResult.granted is true is the promo popped before opening the business
        // card editor. Otherwise the screen stays open.
        if (permissionResult.granted) {
            fragmentManager?.popBackStack()
            activityNavigation.editBusinessCard()
        }
    }

    companion object Factory {
        /**
         * The flag lives in the arguments Bundle, so it survives fragment recreation and is read
         * in onViewCreated.
         */
        fun newInstance(showOnEnter: Boolean): BusinessCardPromotionFragment {
            return BusinessCardPromotionFragment().apply {
                this.arguments = Bundle().apply {
                    this.putBoolean("KEY_SHOW_ON_ENTER", showOnEnter)
                }
            }
        }
    }
}
