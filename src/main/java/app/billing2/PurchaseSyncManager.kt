/*
 * Keeps a locally stored active subscription in step with the billing client and the purchases
 * server. A restore signal drives a pipeline. It switches to the billing manager's purchase
 * stream, stores each purchase as the active subscription, adds SKU details and sends the request
 * to the server. On success it pulls the server's purchase list, which then overwrites the stored
 * subscription. Failures either schedule WorkManager jobs that run about a minute later or push an
 * Error onto the state subject. observeRestoreState fires the signal and returns the next state
 * that either path emits.
 */
package app.billing2

import ai.sync.purchases.workers.RefreshPurchasesWorker
import ai.sync.purchases.workers.ReportPurchasesWorker
import android.annotation.SuppressLint
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.gson.Gson
import app.log.DebugLog
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import logtag.LogTag.PURCHASES
import com.f2prateek.rx.preferences2.Preference as RxPreference
import com.f2prateek.rx.preferences2.RxSharedPreferences as RxPreferences
import app.network.RxResult
import retrofit2.HttpException
import app.result.Result as ViewModelDataResponse
import java.util.concurrent.TimeUnit

class PurchaseSyncManager(
    private val fullReportPurchasesWebService: PurchasesWebService,
    private val googleBillingManager: BillingManager,
    private val purchasesMapper: PurchasesMapper,
    rxSharedPreferences: RxPreferences,
    private val skuList: List<String>,
    private val gson: Gson,
    private val workManager: WorkManager,
) {
    /**
     * Persisted as JSON under ACTIVE_SUBSCRIPTIONS, with absent as the default when nothing is
     * stored.
     */
    private val activeSubscriptions: RxPreference<RxResult<Subscription>> =
        rxSharedPreferences.getObject(
            ACTIVE_SUBSCRIPTIONS,
            RxResult.absent(),
            object : RxPreference.Converter<RxResult<Subscription>> {
                // When orNull gives null, Gson writes the JSON text null; deserialize reads that
                // back as null, and fromNullable turns it into absent.
                override fun serialize(value: RxResult<Subscription>): String =
                    gson.toJson(value.orNull())

                override fun deserialize(serialized: String) =
                    RxResult.fromNullable(
                        gson.fromJson(
                            serialized,
                            Subscription::class.java
                        )
                    )
            })

    /**
     * Emits the stored value on subscribe and again after every setActiveSubscriptions call.
     */
    val activeSubscriptionsObservable: Observable<RxResult<Subscription>> =
        activeSubscriptions.asObservable()

    /**
     * Seeded with one Unit, so the pipeline subscribed in init receives a signal at once and a
     * restore runs at construction.
     */
    private val restoreSignal = BehaviorSubject.createDefault(Unit)
    private val restoreSignalSource: BehaviorSubject<Unit> = restoreSignal
    /**
     * A PublishSubject keeps no past values, so a state emitted while nobody observes is lost to
     * later subscribers.
     */
    private val purchasesStateSubject = PublishSubject.create<ViewModelDataResponse<Unit>>()
    private val purchasesStateSource: PublishSubject<ViewModelDataResponse<Unit>> = purchasesStateSubject


    /**
     * true tells the pipeline's subscriber that the server accepted the report.
     */
    private fun onServerPurchasesReported(serverPurchases: DCPurchases) = true.also {
        DebugLog.logMessage(PURCHASES, { "on reportPurchases $serverPurchases" }, true)
    }

    /**
     * Swallows the failure as false so a server error does not end the pipeline; false leads to
     * enqueueReportWork.
     */
    private fun onReportError(throwable: Throwable) = false

    /**
     * Must stay below the property initializers, since the pipeline reads the subjects and they
     * are assigned in declaration order.
     */
    init {
        setupRestorePipeline()
    }


    /**
     * Called after a successful report, so a pending retry would only repeat work already done.
     */
    private fun cancelReportWork() {
        workManager.cancelUniqueWork(REPORT_PURCHASES_WORK)
    }

    /**
     * The switchMap turns each Unit into a fresh subscription to the billing purchases stream.
     */
    private fun emitRestoreSignal(disposable: Disposable) {
        restoreSignal.onNext(Unit)
    }

    /**
     * Schedule worker to update purchases from server, after a while
     */
    private fun enqueueRefreshWork() {
        // REPLACE cancels any pending refresh under the same name, so repeated failures restart
        // the one-minute wait rather than stacking jobs.
        DebugLog.log(PURCHASES, { "scheduleRefreshPurchases " })
        val reportPurchasesRequest =
            OneTimeWorkRequest.Builder(RefreshPurchasesWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build()


        workManager
            .beginUniqueWork(
                REFRESH_PURCHASES_WORK,
                ExistingWorkPolicy.REPLACE,
                reportPurchasesRequest
            )
            .enqueue()
    }


    /**
     * Schedule worker to report purchases to server
     * After reporting - it will retrieve the new
     * purchases list
     */
    private fun enqueueReportWork() {
        // Report runs after a one-minute delay and the refresh runs without delay once it
        // succeeds; under WorkManager chaining, a failed or cancelled report stops the refresh as
        // well.
        DebugLog.log(PURCHASES, { "scheduleReportPurchases " })

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val reportPurchasesRequest =
            OneTimeWorkRequest.Builder(ReportPurchasesWorker::class.java)
                .setConstraints(constraints)
                .setInitialDelay(1, TimeUnit.MINUTES)
                .build()
        val refreshPurchasesRequest =
            OneTimeWorkRequest.Builder(RefreshPurchasesWorker::class.java)
                .setConstraints(constraints)
                .build()

        workManager
            .beginUniqueWork(
                REPORT_PURCHASES_WORK,
                ExistingWorkPolicy.REPLACE,
                reportPurchasesRequest
            )
            .then(refreshPurchasesRequest)
            .enqueue()
    }


    /**
     * On every restore signal, takes the purchases from the billing client,
     * stores them locally and reports them to the server.
     */
    @SuppressLint("CheckResult")
    private fun setupRestorePipeline() {
        // switchMap drops the previous purchases stream on each new signal; switchMapSingle drops
        // an unfinished SKU lookup when a newer purchase arrives; flatMapSingle lets server
        // reports overlap, with none cancelled.
        val restorePipeline =
            restoreSignalSource
                .switchMap {
                    queryPlatformPurchases(it)
                }
                .observeOn(Schedulers.io())
                .switchMapSingle {
                    mapRestoredPurchases(it)
                }
                .flatMapSingle {
                    reportSubscriptionDetails(it)
                }

        // onError is reached only by errors not turned into a Boolean upstream, such as those from
        // the billing stream or the SKU lookup.
        restorePipeline
            .subscribeBy(
                onError = {
                    DebugLog.logError(PURCHASES, { "purchaseUpdates error " }, it)
                    purchasesStateSubject.onNext(ViewModelDataResponse.Error(it))
                },
                onNext = {
                    if (it) {
                        // Order matters: the queued retry is cleared before the server list is
                        // fetched, so only this fetch updates the state.
                        cancelReportWork()
                        reportPurchases()
                    } else {
                        enqueueReportWork()
                        purchasesStateSubject.onNext(ViewModelDataResponse.Error(Error("Report purchase error")))
                    }
                })
    }

    /**
     * The Unit is ignored; each signal resubscribes to the same observable.
     */
    private fun queryPlatformPurchases(unit: Unit) = googleBillingManager.purchasesObservable

    /**
     * The subscription is stored locally before any server contact. Error becomes an Error result,
     * which reportSubscriptionDetails maps to false. Absent passes through and maps to true.
     */
    private fun mapRestoredPurchases(purchases: RxResult<Purchase>): SingleSource<RxResult<DCPlatformPurchases>> =
        purchases.let {
            DebugLog.logMessage(PURCHASES, { "on new google purchases $purchases" }, true)
            when (it) {
                is RxResult.Value -> {
                    setActiveSubscriptions(
                        RxResult.fromNullable(
                            purchasesMapper.mapPurchaseToSubscription(
                                it.value
                            )
                        )
                    )
                    querySkuDetails()
                        .map { skuDetails ->
                            mapPurchaseWithDetails(
                                purchases,
                                skuDetails
                            )
                        }
                }
                is RxResult.Error -> Single.just(RxResult.Error(Exception("retrieve google purchases error")))
                is RxResult.Absent -> Single.just(RxResult.absent())
            }
        }

    /**
     * Called only from the Value branch, so the cast holds; only the first SKU detail is used, and
     * it is null when the lookup gave absent or an empty list.
     */
    private fun mapPurchaseWithDetails(
        purchases: RxResult<Purchase>,
        skuDetails: RxResult<List<SkuDetails>>
    ) = RxResult.of(
        purchasesMapper.mapPurchaseToRequest(
            (purchases as RxResult.Value<Purchase>).value,
            skuDetails.orNull()?.firstOrNull()
        )
    )

    /**
     * For example, absent purchases yield true and go straight to reportPurchases, while an Error
     * yields false and schedules report work.
     */
    private fun reportSubscriptionDetails(platformPurchases: RxResult<DCPlatformPurchases>): SingleSource<Boolean> =
        when (platformPurchases) {
            is RxResult.Value -> {
                DebugLog.logMessage(PURCHASES, { "on new google subscriptionDetails $platformPurchases" }, true)
                fullReportPurchasesWebService
                    .fetchSubscriptionDetails(platformPurchases.value)
                    .map {
                        onServerPurchasesReported(it)
                    }.onErrorReturn {
                        onReportError(it)
                    }

            }
            is RxResult.Absent -> Single.just(true)
            is RxResult.Error -> Single.just(false)
        }


    /**
     * Looks up the skuList given at construction, whatever purchase is being mapped.
     */
    fun querySkuDetails(): Single<RxResult<List<SkuDetails>>> = googleBillingManager.fetchSkuDetails(skuList)

    /**
     * Writes to shared preferences; observers of activeSubscriptionsObservable receive the new
     * value.
     */
    fun setActiveSubscriptions(value: RxResult<Subscription>) {
        activeSubscriptions.set(value)
    }

    /**
     * Only the first server purchase is kept; an empty list maps to null and stores absent,
     * clearing the local subscription. Any failure other than HTTP 401 schedules a refresh. A
     * network error is not an HttpException, so the safe cast gives null, which differs from 401,
     * and a refresh is scheduled. A 401 only logs and emits the Error.
     */
    @SuppressLint("CheckResult")
    fun reportPurchases() {

        fullReportPurchasesWebService
            .fetchPurchases()
            .subscribeOn(Schedulers.io())
            .subscribeBy(onSuccess = { serverPurchases ->
                setActiveSubscriptions(
                    RxResult.fromNullable(
                        purchasesMapper.mapToSubscription(
                            serverPurchases.purchases.firstOrNull()
                        )
                    )
                )
                purchasesStateSubject.onNext(ViewModelDataResponse.Success(Unit))
            }, onError = { throwable ->
                if ((throwable as? HttpException)?.code() != 401) {
                    enqueueRefreshWork()
                }
                DebugLog.logError(PURCHASES, { "purchaseUpdates error " }, throwable)
                purchasesStateSubject.onNext(ViewModelDataResponse.Error(Error("Get purchases server error")))
            })
    }

    /**
     * firstOrError takes the first state emitted on the subject, whether it comes from the
     * pipeline or from reportPurchases.
     */
    fun observeRestoreState(): Single<ViewModelDataResponse<Unit>> {
        return purchasesStateSource.doOnSubscribe {
            emitRestoreSignal(it)
        }.firstOrError()
    }

    /**
     * These are the preference key and the unique work names; renaming one loses access to the
     * value or work stored under the old name.
     */
    companion object {
        private const val ACTIVE_SUBSCRIPTIONS = "ACTIVE_SUBSCRIPTIONS"
        private const val REPORT_PURCHASES_WORK = "REPORT_PURCHASES_WORK"
        private const val REFRESH_PURCHASES_WORK = "REFRESH_PURCHASES_WORK"
    }

}
