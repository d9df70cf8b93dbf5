/*
 * Keeps the latest active subscription from the workspace repository in a BehaviorSubject and
 * derives paid and limited status from it, both as streams and as instant checks. The init block
 * subscribes on an IO scheduler and pushes every emitted subscription into the subject, so the
 * getters return null until the first value arrives. The stream methods emit only when the
 * subscription or its state actually changes.
 */
package ai.sync.calls.billing

import ai.sync.fullreport.purchases.IBillingManager
import app.log.logObservableConsumer
import app.navigation.ScreenKey
import app.util2.subscribeObservableOnIo
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import workspace.WorkspaceRepository

class SubscriptionBillingManager(private val workspaceRepository: WorkspaceRepository) : IBillingManager {

    private val subscriptionSubject = BehaviorSubject.create<Subscription>()

    /**
     * New subscribers get the current state at once because the subject replays its last value;
     * distinctUntilChanged drops repeats, so an update that keeps the same state emits nothing.
     */
    private val subscriptionStates = subscriptionSubject.map { it.state }.distinctUntilChanged()
    private val subscriptions: Observable<Subscription> = subscriptionSubject.distinctUntilChanged()

    private val skuSubject: BehaviorSubject<List<String>> = BehaviorSubject.create()

    private val usedCount = BehaviorSubject.create<Int>()
    private val limitCount = BehaviorSubject.create<Int>()
    private val expiryCount = BehaviorSubject.create<Int>()

    init {
        workspaceRepository
                .observeActiveSubscription()
                .subscribeObservableOnIo()
                .logObservableConsumer(ScreenKey.SUBSCRIPTION, "observeActiveSubscription") {
                    subscriptionSubject.onNext(it)
                }
    }

    fun getSubscription(): Subscription? = subscriptionSubject.value
    fun getSubscriptions(): Observable<Subscription> = subscriptions
    fun getSubscriptionStates(): Observable<SubscriptionState> = subscriptionStates

    fun getSubscriptionState(): SubscriptionState? = subscriptionSubject.value?.state

    override fun observeLimitedSubscription(): Observable<Boolean> = subscriptionStates.map { it == SubscriptionState.LIMITED }

    /**
     * Only FULL_INDIVIDUAL counts as paid; TRIAL, LIMITED and UNKNOWN all map to false.
     */
    override fun observePaidUser(): Observable<Boolean> = subscriptionStates.map { it == SubscriptionState.FULL_INDIVIDUAL }

    override fun isLimitedSubscription(): Boolean = getSubscriptionState() == SubscriptionState.LIMITED

    override fun isPaidUser(): Boolean = getSubscriptionState() == SubscriptionState.FULL_INDIVIDUAL
}
