/*
 * Feeds the subscription screen and starts purchases. subscriptionData pairs each subscription
 * update from the billing manager with the available store SKUs and maps them through the view
 * mapper. It emits an error when the SKU details fail or are empty. Two pieces of state persist
 * across emissions: whether the screen was already shown once, and the yearly or monthly choice,
 * which the mapper may override on first show and setYearlyPlan updates. startPurchase first
 * listens for the billing client's next purchase report, which saves the bought plan to the
 * current workspace, then returns the store's purchase flow.
 */
package app.purchase.ui

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.billing.PlanType
import ai.sync.calls.billing.Subscription
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.billing.SubscriptionState
import android.app.Activity
import app.billing2.BillingManager
import app.di.purchases.PurchaseController
import app.di.purchases.SubscriptionPlan
import app.log.logObservableConsumer
import logtag.LogTag as LogTarget
import app.network.RxResult
import app.workspace2.WorkspacePreferences
import app.workspace2.WorkspaceState
import com.android.billingclient.api.SkuDetails
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import workspace.WorkspaceRepository

class SubscriptionViewModel(
    private val subscriptionStateManager: SubscriptionBillingManager,
    private val purchasesManager: PurchaseController,
    private val purchasesViewMapper: SubscriptionViewMapper,
    private val workspaceStateManager: WorkspaceState,
    private val workspaceManager: WorkspacePreferences,
    private val googleBillingManager: BillingManager,
    private val workspaceRepository: WorkspaceRepository
) : BaseViewModel(), PurchaseContract {

    /**
     * Cleared by the first successful mapping, so the mapper's first-show logic runs once per view
     * model.
     */
    private var firstShow: Boolean = true

    /**
     * Starts as yearly; it is overwritten by each mapped result and by setYearlyPlan.
     */
    private var yearlySelected: Boolean = true

    /** returns true only first time called */
    private fun consumeFirstShow(): Boolean {
        val firstShow = this.firstShow
        if (firstShow) {
            this.firstShow = false
        }
        return firstShow
    }


    /**
     * Each read builds a new stream, and a result equal to the previous one is dropped.
     */
    override val subscriptionData: Observable<RxResult<SubscriptionViewData>> get() =
        subscriptionStateManager.getSubscriptions()
            .flatMapSingle {
                mapSubscriptionData(it)
            }.distinctUntilChanged()

    private fun mapSubscriptionData(subscriptionData: Subscription) =
        purchasesManager.getAvailableSubscriptions()
            .map { skuDetailsList ->
                buildSubscriptionState(subscriptionData, skuDetailsList)
            }

    private fun buildSubscriptionState(
        subscriptionData: Subscription,
        skuDetailsList: RxResult<List<SkuDetails>>
    ): RxResult<SubscriptionViewData> {
        // A failed SKU lookup and an empty SKU list both become error results. Only a non-empty
        // list reaches the mapper, and only that path consumes the first-show flag.
        return if (skuDetailsList is RxResult.Value) {
            if (skuDetailsList.value.isEmpty()) {
                RxResult.error(Exception("empty skuDetails list"))
            } else {
                purchasesViewMapper.toViewData(
                    subscriptionData, skuDetailsList.value, consumeFirstShow(), yearlySelected
                ).also {
                    // Stores the mapper's chosen period, so the next emission, which is no longer
                    // a first show, keeps it.
                    this.yearlySelected = it.yearlySelected
                }.let { RxResult.success(it) }
            }
        } else {
            RxResult.error<SubscriptionViewData>(Exception("Error retrieving subscription details"))
        }
    }

    override fun startPurchase(
        activity: Activity,
        purchase: SubscriptionPlan
    ): Completable {
        // stores the bought plan as soon as the billing client reports the purchase
        disposeOnCleared(
            googleBillingManager.purchasesObservable
                .skip(1L)
                .take(1L)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                .logObservableConsumer(
                    LogTarget.PURCHASES,
                    "onPurchaseClicked google subscription "
                ) {
                    // skip(1) drops the first emission, and take(1) handles only the next one.
                    // Only a non-null purchase is saved, and its plan type comes from its first
                    // sku.
                    it.orNull?.let { purchase ->
                        val subs = purchase.skus
                        val plan: PlanType = subs
                            .first()
                            .let {
                                PlanType.fromSku(it)
                            }
                        workspaceRepository.saveSubscription(
                            Subscription(
                                state = if (plan == PlanType.INDIVIDUAL_MONTHLY || plan == PlanType.INDIVIDUAL_YEARLY) {
                                    SubscriptionState.FULL_INDIVIDUAL
                                } else {
                                    SubscriptionState.TRIAL
                                },
                                0L,
                                -1L,
                                emptyList(),
                                planType = plan,
                                null,
                                null
                            ),
                            workspaceManager.getCurrentActiveWorkspaceId()
                        )
                    }
                }
        )

        // The listener above is registered before the purchase flow is started, and it is disposed
        // when the view model is cleared.
        return purchasesManager.purchase(activity, purchase.sku)
    }

    /**
     * Only records the choice for the next mapping; nothing is re-emitted here.
     */
    override fun setYearlyPlan(yearly: Boolean) {
        this.yearlySelected = yearly
    }
}
