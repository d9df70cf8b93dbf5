package ai.sync.fullreport.purchases

import io.reactivex.Observable

/** What the screens ask about the user's subscription: limited (free) or paid. */
interface IBillingManager {
    fun observeLimitedSubscription(): Observable<Boolean>

    fun observePaidUser(): Observable<Boolean>

    fun isLimitedSubscription(): Boolean

    fun isPaidUser(): Boolean
}
