/*
 * Wraps the Play Billing client for one subscription product type and exposes its connection,
 * product details and purchase state through RxJava streams. A BehaviorSubject holds the
 * connection state: startConnection pushes Connecting, then BillingSetupFinished and, on an OK
 * result, Connected. The detail and purchase queries both wait on that state, reconnect when they
 * see Disconnected, and give up after ten seconds. Purchases from queries and from
 * onPurchasesUpdated meet in handlePurchasesResult, which feeds purchasesSubject and acknowledges
 * new purchases. Each activity resume triggers refreshPurchases, so the purchase state is re-read
 * whenever the app comes to the foreground.
 */
package app.billing2

import ai.sync.purchases.SubscriptionsNotSupportedException
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import app.log.DebugLog
import app.log.LogCategory
import app.network.RxResult
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

class BillingManager(context: Context, private val application: Application) :
    PurchasesUpdatedListener,
    AcknowledgePurchaseResponseListener {

    /**
     * States pushed into connectionStateSubject; the waiting pipelines act only on Connected and
     * Disconnected, and drop the other two.
     */
    sealed class ConnectionState {
        object Disconnected : ConnectionState()
        object Connecting : ConnectionState()
        data class Connected(val billingResult: BillingResult? = null) : ConnectionState()
        data class BillingSetupFinished(val billingResult: BillingResult) : ConnectionState()
    }

    /**
     * Built in init with this object as the purchases-updated listener, so onPurchasesUpdated
     * receives the results of launchBillingFlow.
     */
    private val billingClient: BillingClient

    /**
     * Filled only by a successful querySkuDetails; while it is non-empty, fetchSkuDetails returns
     * it without touching the connection.
     */
    private var skuDetailsCache: List<SkuDetails> = ArrayList<SkuDetails>()

    /**
     * Starts as Disconnected, so the first query to subscribe sees Disconnected and calls
     * startConnection.
     */
    private val connectionStateSubject = BehaviorSubject.createDefault<ConnectionState>(ConnectionState.Disconnected)
    /**
     * Every subscriber gets the latest state replayed at once, and its downstream work runs on the
     * io scheduler.
     */
    private val connectionStateObservable = connectionStateSubject.observeOn(Schedulers.io())

    /**
     * Emits only when onPurchasesUpdated reports a first purchase in the PURCHASED state; since it
     * is a PublishSubject, late subscribers miss earlier emissions.
     */
    private val purchaseResults = PublishSubject.create<RxResult<Purchase>>()

    // RxResult is a value or no value or error
    val purchaseResultsObservable: Observable<RxResult<Purchase>> = purchaseResults

    /**
     * Holds an error until the first successful purchase query or update, so launchPurchaseFlow
     * throws until the purchase state is known.
     */
    private val purchasesSubject = BehaviorSubject.createDefault<RxResult<Purchase>>(RxResult.error(Exception("Google subscription state unknown")))

    /**
     * Registers the lifecycle callback after building the client, so refreshPurchases never runs
     * before billingClient is set.
     */
    init {
        billingClient =
            BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build()

        //TODO:
        // atm we are determining the status of purchases on onActivityResumed, we maybe should do this on app set up in background as well
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
            }

            override fun onActivityStarted(activity: Activity) {
            }

            // Re-reads purchases on every resume of any activity in the application, so changes
            // made outside the app show up when the user returns.
            override fun onActivityResumed(activity: Activity) {
                DebugLog.log(LogCategory.PURCHASES, { "onActivityResumed $activity" })
                refreshPurchases()
            }

            override fun onActivityPaused(activity: Activity) {
            }

            override fun onActivityStopped(activity: Activity) {
            }

            override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
            }

            override fun onActivityDestroyed(activity: Activity) {
            }
        })
    }

    /**
     * Reports failures as RxResult errors through onSuccess and never through onError. Callers can
     * therefore tell a query failure apart from a timeout in their pipeline.
     */
    private fun querySubscriptionPurchases(): Single<RxResult<Pair<BillingResult, List<Purchase>>>> {
        return Single.create { emitter ->
            DebugLog.log(LogCategory.PURCHASES, { "queryPurchases " })
            val startMs = System.currentTimeMillis()
            // If the feature check fails, the result is a SubscriptionsNotSupportedException
            // error, which queryPurchasesWithTimeout treats as final and does not retry.
            if (isSubscriptionsSupported()) {
                billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.SkuType.SUBS).build()
                ) { billingResult, purchaseList ->
                    DebugLog.log(LogCategory.PURCHASES, { "Querying purchases and subscriptions elapsed time: ${System.currentTimeMillis() - startMs}ms" })
                    DebugLog.log(LogCategory.PURCHASES, { "Querying subscriptions result code: ${billingResult.responseCode} res: ${purchaseList?.size}" })

                    if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                        DebugLog.log(LogCategory.PURCHASES, { "Got an error response trying to query subscription purchases" })
                        emitter.onSuccess(
                            RxResult.error(
                                Exception("Got an error response trying to query subscription purchases"),
                            ),
                        )
                    }

                    DebugLog.log(LogCategory.PURCHASES, { "Querying purchases elapsed time: ${System.currentTimeMillis() - startMs}ms" })
                    emitter.onSuccess(RxResult.of(billingResult to purchaseList))
                }
            } else {
                DebugLog.log(LogCategory.PURCHASES, { "Skipped subscription purchases query since they are not supported" })
                DebugLog.log(LogCategory.PURCHASES, { "Querying purchases elapsed time: ${System.currentTimeMillis() - startMs}ms" })
                emitter.onSuccess(RxResult.error(SubscriptionsNotSupportedException()))
            }
        }
    }

    /**
     * Publishes Connecting first, so pipelines that just triggered a reconnect skip it and wait
     * for the callback's later state.
     */
    private fun startConnection() {
        connectionStateSubject.onNext(ConnectionState.Connecting)
        billingClient.startConnection(object :
            BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                connectionStateSubject.onNext(ConnectionState.Disconnected)
            }

            // The raw result is published before Connected, and only an OK response code adds
            // Connected. With any other code, waiting pipelines keep waiting until their timeout.
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                DebugLog.log(LogCategory.PURCHASES, { "onBillingSetupFinished:  billingResult ${billingResult.responseCode} ${billingResult.debugMessage}" }, true)
                connectionStateSubject.onNext(ConnectionState.BillingSetupFinished(billingResult))
                // if response is OK, billing client is connected
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    connectionStateSubject.onNext(ConnectionState.Connected(billingResult))
                }
            }
        })
    }

    /**
     * A non-empty cache is returned whatever skuList asks for. Otherwise the pipeline waits for
     * the connection, fetches, and always completes with an RxResult. A timeout or query error
     * becomes an error result instead of a thrown exception.
     */
    fun fetchSkuDetails(skuList: List<String>): Single<RxResult<List<SkuDetails>>> {
        // skuDetails are cached, no operations are performed against the connection to Google services
        // if they are already available.
        if (skuDetailsCache.isNotEmpty()) {
            val value = RxResult.of(skuDetailsCache)
            return Single.just(value)
        }

        // otherwise we wait for the connection and fetch the data
        return connectionStateObservable
            .filter { connectionState ->
                DebugLog.log(LogCategory.PURCHASES, { "subscriptionDetails: on connectionState $connectionState " }, true)
                // Example starting from Disconnected: the filter passes Disconnected (which
                // reconnects and emits an error result), drops Connecting and
                // BillingSetupFinished, then passes Connected, which runs the query.
                connectionState is ConnectionState.Connected || connectionState is ConnectionState.Disconnected
            }

            .flatMapSingle<RxResult<List<SkuDetails>>> { connectionState ->
                DebugLog.log(LogCategory.PURCHASES, { "subscriptionDetails: on connectionState $connectionState ${(connectionState as? ConnectionState.BillingSetupFinished)?.billingResult?.toLogString()}" }, true)
                when (connectionState) {
                    is ConnectionState.Connected -> {
                        querySkuDetails(skuList)
                            .map { skuDetails ->
                                DebugLog.log(LogCategory.PURCHASES, { "subscriptionDetails: on connected " }, true)
                                RxResult.of(skuDetails)
                            }
                    }

                    is ConnectionState.Disconnected -> {
                        // in this case we retry connecting. it's possible that it was closed.
                        startConnection()
                        // This error result is not a Value, so takeUntil keeps the stream open and
                        // the Connected state that follows runs the query.
                        Single.just(
                            RxResult.error(Exception("billing service disconnected")),
                        )
                    }

                    else -> Single.just(RxResult.absent())
                }
            }
            .takeUntil { result: RxResult<List<SkuDetails>> ->
                DebugLog.log(LogCategory.PURCHASES, { "SkuDetails takeUntil $result" })
                // Stops at the first successful list. Because the subject never completes,
                // lastOrError then yields that value, and the ten-second timeout is the only other
                // way out.
                result is RxResult.Value
            }
            .lastOrError()
            .timeout(10, TimeUnit.SECONDS)
            .onErrorReturn { RxResult.error(Exception(it)) }
    }

    /**
     * Must be called with a known purchase state. The BehaviorSubject always holds a value, so
     * blockingFirst returns at once, and the initial error is rethrown to the caller.
     */
    fun launchPurchaseFlow(activity: Activity, skuDetails: SkuDetails) {
        val currentPurchase = purchasesObservable.blockingFirst()
        if (currentPurchase is RxResult.Error) {
            throw currentPurchase.getError()
        }
        // The current purchase's token, when present, makes the flow replace that subscription
        // rather than start a new one.
        val oldSku = currentPurchase.getOrNull()?.purchaseToken

        DebugLog.log(LogCategory.PURCHASES, { " startPurchase $skuDetails oldSku: $oldSku" })

        val flowParams =
            BillingFlowParams
                .newBuilder()
                .setSkuDetails(skuDetails)

        // the old purchase token is only set when replacing an existing subscription
        if (oldSku != null) {
            flowParams.setSubscriptionUpdateParams(
                BillingFlowParams.SubscriptionUpdateParams
                    .newBuilder().setOldSkuPurchaseToken(oldSku).build(),
            )
        }
        // The outcome is not returned here; it arrives later through onPurchasesUpdated, and the
        // response is only logged.
        val response = billingClient.launchBillingFlow(activity, flowParams.build())

        DebugLog.log(LogCategory.PURCHASES, { " launchBillingFlow response code ${response.toLogString()}" })
    }

    /**
     * Any response code other than OK counts as unsupported.
     */
    private fun isSubscriptionsSupported(): Boolean {
        val result = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            DebugLog.log(LogCategory.PURCHASES, { "areSubscriptionsSupported() got an error response: ${result.responseCode}" })
        }
        return result.responseCode == BillingClient.BillingResponseCode.OK
    }

    /**
     * Only null and PURCHASED inputs change state. Other purchase states leave purchasesSubject as
     * it was and send nothing for acknowledgement.
     */
    private fun handlePurchase(purchase: Purchase?) {
        DebugLog.log(LogCategory.PURCHASES, { " handlePurchase $purchase " })
        // we should probably do something to check the sku here
        if (purchase == null) {
            // Reached when an OK query returns an empty list, which marks the user as having no
            // subscription.
            purchasesSubject.onNext(RxResult.absent())
        } else if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            DebugLog.log(LogCategory.PURCHASES, { " purchase.purchaseState PURCHASED " + purchase.purchaseState + " " })
            purchasesSubject.onNext(RxResult.of(purchase))
            // The purchase is published before acknowledgement, and onAcknowledgePurchaseResponse
            // only logs. The published state does not depend on whether acknowledgement succeeds.
            if (!purchase.isAcknowledged) {
                val acknowledgePurchaseParams =
                    AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.purchaseToken)
                        .build()
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, this)
                DebugLog.log(LogCategory.PURCHASES, { " acknowledgePurchase $purchase " })
            }
        }
    }

    /**
     * The returned Disposable is not kept, so the query runs to completion or timeout on its own.
     * Results that are not a Value are ignored and leave the purchase state unchanged.
     */
    @SuppressLint("CheckResult")
    fun refreshPurchases() {
        queryPurchasesWithTimeout()
            .subscribeBy(onSuccess = { result ->
                if (result is RxResult.Value) {
                    processCachedPurchases(result.getValue().first, result.getValue().second)
                }
            })
    }

    /**
     * Follows the same connection-waiting pattern as fetchSkuDetails, with the same reconnect on
     * Disconnected and the same ten-second limit.
     */
    private fun queryPurchasesWithTimeout(): Single<RxResult<Pair<BillingResult, List<Purchase>>>> =
        connectionStateObservable
            .filter { connectionState ->
                connectionState is ConnectionState.Connected || connectionState is ConnectionState.Disconnected
            }

            .flatMapSingle<RxResult<Pair<BillingResult, List<Purchase>>>> { connectionState ->
                DebugLog.log(LogCategory.PURCHASES, { "subscriptionDetails: on connectionState $connectionState ${(connectionState as? ConnectionState.BillingSetupFinished)?.billingResult?.toLogString()}" })
                when (connectionState) {
                    is ConnectionState.Connected -> {
                        querySubscriptionPurchases()
                    }

                    is ConnectionState.Disconnected -> {
                        // in this case we retry connecting. it's possible that it was closed.
                        startConnection()
                        Single.just(
                            RxResult.error(Exception("billing service disconnected")),
                        )
                    }

                    else -> Single.just(RxResult.absent())
                }
            }
            .takeUntil { result: RxResult<Pair<BillingResult, List<Purchase>>> ->
                DebugLog.log(LogCategory.PURCHASES, { "subscriptions takeUntil $result" })
                // Unsupported subscriptions also end the wait, because retrying after a reconnect
                // cannot change the feature check.
                result is RxResult.Value ||
                    (result is RxResult.Error && result.getError() is SubscriptionsNotSupportedException)
            }
            .lastOrError()
            .timeout(10, TimeUnit.SECONDS)
            .onErrorReturn { RxResult.error(Exception(it)) }

    /**
     * Only logs, then passes its arguments straight to handlePurchasesResult.
     */
    private fun processCachedPurchases(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        DebugLog.log(LogCategory.PURCHASES, { " handlePurchasesFromGoogleCache billingResult ${billingResult.toLogString()}  purchases $purchases" })
        handlePurchasesResult(billingResult, purchases)
    }

    /**
     * Shared by query results and purchase updates. Only an OK response with a non-null list
     * reaches handlePurchase, and that call gets just the first purchase.
     */
    private fun handlePurchasesResult(
        billingResult: BillingResult,
        purchases: List<Purchase>?,
    ) {
        DebugLog.log(LogCategory.PURCHASES, { " handlePurchasesResult billingResult ${billingResult.toLogString()}  purchases $purchases" })
        // Failures leave purchasesSubject untouched, so the last known purchase state stays in
        // effect.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            // -2 => feature not supported
            // -1 service disconnected
            // 2 service unavailable
            // 3 BILLING_UNAVAILABLE
        } else {
            // Example: an OK response with an empty list gives firstOrNull() as null, which
            // publishes absent; a list whose first item is PURCHASED publishes that purchase.
            handlePurchase(purchases.firstOrNull())
        }
    }

    @Suppress("LongMethod")
    private fun querySkuDetails(skuList: List<String>): Single<List<SkuDetails>> {
        // Unlike querySubscriptionPurchases, a failure here uses onError. Inside fetchSkuDetails
        // that ends the stream, and onErrorReturn turns it into an error result.
        return Single.create<List<SkuDetails>> { emitter ->
            DebugLog.log(LogCategory.PURCHASES, { " queryProductDetailsAsync $skuList " }, true)
            billingClient.querySkuDetailsAsync(
                SkuDetailsParams.newBuilder()
                    .setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
                    .build(),
            ) { billingResult, skuDetailsList ->
                DebugLog.log(LogCategory.PURCHASES, { " queryProductDetailsAsync billingResult $billingResult skuDetailsList $skuDetailsList " })

                // A null list is treated as a failure even when the response code is OK, so the
                // cache is never set to null.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    skuDetailsCache = skuDetailsList
                    emitter.onSuccess(skuDetailsList)
                } else {
                    emitter.onError(Exception("queryProductDetails error billingResult.responseCode ${billingResult.responseCode} :skuDetailsList $skuDetailsList"))
                }
            }
        }
            .observeOn(Schedulers.io())
    }

    // purchase updates
    override fun onPurchasesUpdated(billingResult: BillingResult, list: MutableList<Purchase>?) {
        // Fires for launchBillingFlow results and for other purchase updates from the client.
        DebugLog.log(LogCategory.PURCHASES, { " onPurchasesUpdated billingResult ${billingResult.toLogString()}  purchases $list" })
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && list != null) {
            val purchase =
                list.firstOrNull() // only interested in the first.

            // The first purchase is sent to purchaseResults only when it is PURCHASED; pending or
            // failed updates go only through handlePurchasesResult.
            if (purchase?.purchaseState == Purchase.PurchaseState.PURCHASED) {
                purchaseResults.onNext(RxResult.value(list.firstOrNull()))
            }
        }
        // Runs for every update, including errors and cancellations, which handlePurchasesResult
        // then ignores.
        handlePurchasesResult(billingResult, list)
    }

    /**
     * Acknowledgement results are logged only and do not change any state.
     */
    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        DebugLog.log(LogCategory.PURCHASES, { " onAcknowledgePurchaseResponse $billingResult " })
    }

    /**
     * Consecutive equal results are dropped, so subscribers see a purchase state only when it
     * differs from the previous one.
     */
    val purchasesObservable: Observable<RxResult<Purchase>> = purchasesSubject.distinctUntilChanged()
}
