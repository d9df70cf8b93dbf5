/*
 * Hands the automatic messages screen its subscription state through CurrentSubscriptionProvider,
 * which the fragment uses to show or hide its remove-branding row.
 */
package app.pelvimex

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.billing.SubscriptionState
import io.reactivex.Observable

/**
 * Keeps no state of its own, so each call reaches the billing manager.
 */
class AutomaticMessagesViewModel(
    private val subscriptionStateManager: SubscriptionBillingManager,
) : BaseViewModel(), CurrentSubscriptionProvider {
    /**
     * Passes the billing manager's stream through unchanged, so emissions follow
     * getSubscriptionStates.
     */
    override fun currentSubscription(): Observable<SubscriptionState> =
        subscriptionStateManager.getSubscriptionStates()
}
