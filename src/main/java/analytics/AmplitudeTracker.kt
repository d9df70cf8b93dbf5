/*
 * Sends analytics events, purchase revenue and a set of user properties to Amplitude. Property
 * sends are requested through a relay that is subscribed once at construction. Each request is
 * dropped when no user is logged in, and otherwise waits for a non-empty workspace list. After a
 * delay it reads the paid flag and task count, and builds one Identify for the user keyed by
 * email. Events named in ignoredEvents are never sent.
 */
package analytics

import ai.sync.calls.App
import ai.sync.calls.billing.SubscriptionBillingManager as BillingManager
import android.annotation.SuppressLint
import app.account2.retryCompletable
import app.context.di.UserStorage
import app.core.ConfigKeys
import app.task.model.TaskRepository
import app.util2.completableWithDelay
import app.util2.subscribeCompletableOnMain
import app.workspace2.WorkspaceState
import com.amplitude.api.Amplitude
import com.amplitude.api.AmplitudeClient
import com.amplitude.api.Identify
import com.amplitude.api.Revenue
import com.jakewharton.rxrelay2.PublishRelay
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.functions.BiFunction
import javax.inject.Provider
import app.di4.DebugLogger
import permission.PermissionChecker

class AmplitudeTracker(
    private val application: App,
    private val userSettings: UserStorage,
    private val billingManager: Provider<BillingManager>,
    private val taskLocalTaskRepository: TaskRepository,
    private val workspaceStateManager: WorkspaceState,
    private val checkPermissionUseCase: PermissionChecker
) : EventTracker, PurchaseLogger {

    /**
     * The Amplitude singleton is initialized with the key and foreground tracking only on first
     * access, so no Amplitude call happens before something uses this property.
     */
    private val amplitude: AmplitudeClient by lazy {
        Amplitude.getInstance().initialize(application, ConfigKeys.AMPLITUDE_KEY).enableForegroundTracking(application)
        Amplitude.getInstance()
    }
    private val sendPropertiesSubject = PublishRelay.create<Unit>()

    init {
        // switchMapCompletable disposes an in-flight send when a new request arrives, so rapid
        // requests end in one send built from the latest data.
        subscribeCompletableOnMain(sendPropertiesSubject.switchMapCompletable { trySendProperties(it) }) {}
    }

    /**
     * The parameter is only the relay's Unit signal and is never read.
     */
    private fun trySendProperties(it: Unit): Completable {
        if (!userSettings.isLoggedIn()) {
            return Completable.complete()
        }

        val sendCompletable = waitForWorkspaces()
            .andThen(sendProperties())

        // onErrorComplete turns a final failure into completion. Without it the error would reach
        // switchMapCompletable and end the relay subscription, so later requests would be ignored.
        return sendCompletable.retryCompletable()
            .onErrorComplete()
    }

    private fun sendProperties(): Completable {
        // Both zipped sources take one value each. observePaidUser is cut to its first emission,
        // and the zip result exists only for the side effect in buildUserProperties, so
        // ignoreElement drops it.
        return completableWithDelay(1000)
            .andThen(
                Single.zip(
                    billingManager.get().observePaidUser().firstOrError(),
                    taskLocalTaskRepository.observeTaskCount(),
                    BiFunction<Boolean, Int, Unit> { t1, t2 -> buildUserProperties(t1, t2) }
                )
            )
            .ignoreElement()
    }

    fun flush() {
        amplitude.uploadEvents()
    }

    private fun buildUserProperties(isPaidUser: Boolean, taskCount: Int) {
        DebugLogger.instance.logDebug("Test1","User Property " +
                "isPaidUser=$isPaidUser taskCount=$taskCount tagCount=TODO " +
                "isMoveBoardItem=${userSettings.isOnboarded()}")
        val currentUserProfile = userSettings.getProfile()
        val email = currentUserProfile?.email
        // A null or blank email stops the whole send, because the email becomes the Amplitude user
        // id below.
        if (email.isNullOrBlank()) {
            return
        }

        // A missing full name is sent as the literal text "null", not as an absent property.
        val fullName = userSettings.getProfile()?.fullName ?: "null"
        val identify = Identify()
            .set("full_name", fullName)
            .set("email", email)
            .set("is_paid", isPaidUser)
        identify.set("Plan_type", billingManager.get().getSubscription()?.planType?.label)
            .set("task_count", taskCount)
            .set("use_board", userSettings.isOnboarded())
        val workspacesIds = workspaceStateManager.getCurrentWorkspacesIds()
        // For example, ids [7] give "Individual", ids [7, 9] give "Collaboration", and an empty
        // list leaves account_type unset.
        val accountType = when (workspacesIds.size) {
            0 -> null
            1 -> "Individual"
            else -> "Collaboration"
        }

        DebugLogger.instance.logDebug(
            "AmplitudeTracker", "workspacesIds count: ${workspacesIds.size} " +
                    ":: accountType : $accountType"
        )

        accountType?.let { identify.set("account_type", accountType) }
        // The user id is set before identify so the properties attach to this email's user.
        amplitude.setUserId(email)
        DebugLogger.instance.logDebug("AmplitudeTracker", "$email :: identify::${identify.userPropertiesOperations}")
        amplitude.identify(identify)
    }

    override fun logTrackEvent(event: TrackEvent) {
        // These high-volume names are filtered here only. The other trackers still receive them.
        if (ignoredEvents.contains(event.name)) {
            return
        }

        val params = event.toJson()

        amplitude.logEvent(event.name, params)
        DebugLogger.instance.logDebug("Analytics", "track Amplitude Event $event $params")
    }

    override fun logPurchase(productId: String) {
        val revenue = Revenue().setProductId(productId)
        amplitude.logRevenueV2(revenue)
    }

    private fun waitForWorkspaces() : Completable {
        // This completes on the first non-empty id list. If the list stays empty, it waits until a
        // newer request switches it away.
        return workspaceStateManager.workspacesIdsObservable
            .filter { it.isNotEmpty() }
            .take(1)
            .ignoreElements()
    }

    @SuppressLint("CheckResult")
    fun requestSendProperties() {
        sendPropertiesSubject.accept(Unit)
    }

    companion object {
        private val ignoredEvents = listOf(
                "screen_shown",
                "sync_started",
                "sync_finished_success",
                "sync_scheduled",
                "sync_finished_error"
        )
    }
}
