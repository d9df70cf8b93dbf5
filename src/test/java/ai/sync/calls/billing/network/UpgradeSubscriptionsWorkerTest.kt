/*
 * Signs in against the stub server by setting a session id, fetches and stores the workspaces,
 * then grants a purchase on the server and runs UpgradeSubscriptionsWorker directly. Once the
 * worker succeeds, the active subscription read from the workspace repository must carry the
 * purchased plan. Each step blocks until done, so they run strictly in order.
 */
package ai.sync.calls.billing.network

import ai.sync.calls.App
import ai.sync.calls.billing.PlanType
import app.di.purchases.SubscriptionPlan
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** The subscriptions' refresh: a plan that the server holds for the user's workspace is stored on the device. */
@RunWith(RobolectricTestRunner::class)
class UpgradeSubscriptionsWorkerTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun aPlanBoughtOnTheServerReachesTheStoredWorkspace() {
        val component = App.instance.appComponent
        component.userStorage.sessionId = "Bearer token-plan"
        val workspaces = component.workspaceRepository.fetchWorkspaces().blockingGet()
        // storeWorkspaces runs inside a Completable on the io scheduler and is awaited, keeping
        // the database write off the test's main thread.
        Completable.fromAction { component.workspaceUseCase.storeWorkspaces(workspaces) }.subscribeOn(Schedulers.io()).blockingAwait()
        // The purchase ends 86_400 seconds, one day, after now in epoch seconds, so it is still
        // current when the worker runs.
        stubServer.server.grantPurchase("Bearer token-plan", SubscriptionPlan.INDIVIDUAL_MONTHLY.sku, System.currentTimeMillis() / 1000 + 86_400)

        // The worker is built by TestListenableWorkerBuilder and run through createWork, not
        // enqueued.
        val worker = TestListenableWorkerBuilder.from(App.instance, UpgradeSubscriptionsWorker::class.java).build()
        assertEquals(Result.success(), worker.createWork().subscribeOn(Schedulers.io()).blockingGet())

        assertEquals(PlanType.INDIVIDUAL_MONTHLY, component.workspaceRepository.observeActiveSubscription()
            .subscribeOn(Schedulers.io()).blockingFirst().planType)
    }
}
