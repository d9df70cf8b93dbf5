/*
 * Supplies the subscription-state stream observed by the automatic messages screen.
 */
package app.pelvimex

import io.reactivex.Observable
import ai.sync.calls.billing.SubscriptionState

interface CurrentSubscriptionProvider {
    fun currentSubscription(): Observable<SubscriptionState>
}
