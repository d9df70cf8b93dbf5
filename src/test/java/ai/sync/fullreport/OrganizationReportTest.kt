/*
 * Drives the organisation report end to end under Robolectric, against a StubServer that is
 * started before each test and stopped after it. The first test seeds a contact on the stub, opens
 * the report through ShowOrganizationRouter and waits for the screen to fill. The second test
 * works on OrganizationDetailsUseCase and the enrichment cache directly. The third gives
 * OrganizationDetailsViewModel a billing manager that reports a limited subscription. Each test
 * that stops the server assigns a new running one to server, so tearDown always has an instance to
 * stop.
 */
package ai.sync.fullreport

import ai.sync.calls.App
import ai.sync.calls.report.data.local.EnrichmentDTO
import ai.sync.fullreport.common.entities.EnrichmentStatus
import ai.sync.fullreport.common.entities.FullReportEntityType
import ai.sync.fullreport.common.ui.router.ShowOrganizationRouter
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsViewModel
import ai.sync.fullreport.purchases.IBillingManager
import io.reactivex.Observable
import ai.sync.fullreport.organization.usecase.OrganizationDetailsUseCase
import ai.sync.fullreport.organization.organization_details.OrganizationDetailsActivity
import ai.sync.fullreport.person_details.entities.Company
import android.app.Activity
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import testing.idleUntil

@RunWith(RobolectricTestRunner::class)
class OrganizationReportTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        // The stub's base URL goes into the app.server system property for the test body; tearDown
        // clears the property again after stopping the stub.
        System.setProperty("app.server", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("app.server")
    }

    @Test
    fun openingACompanysReportShowsWhatTheServerKnowsOfIt() {
        val app = RuntimeEnvironment.getApplication() as App
        // The contact below is posted with this same token in its Authorization header, so the
        // seeding request and the app's session carry one token.
        app.appComponent.userStorage.sessionId = "token-report"
        val contact = """[{"uuid":"company-1","name":"Ada Lovelace","company":"Analytical Engines",
            "urls":[{"url":"engines.example"}]}]"""
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "/api/v1/contacts").header("Authorization", "token-report")
                .post(contact.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()

        // The report opens from a screen that shows the company, as the person report does.
        val host = Robolectric.buildActivity(Activity::class.java).create().get()
        // The Company passed here has a different name from the server's, and the assertions
        // expect the server's name, so the screen must show loaded data rather than the router's
        // argument.
        ShowOrganizationRouter(host).showCompany(Company(id = "company-1", name = "Engines"))
        // The recorded intent is reused to build the real activity, so the activity receives
        // exactly the extras the router put in.
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(OrganizationDetailsActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(OrganizationDetailsActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(R.id.nameTextView)

        // The wait needs both the server's name and a gone progress bar, so the list is read only
        // after loading has ended.
        idleUntil { name.text.toString() == "Analytical Engines" && activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        assertEquals("Analytical Engines", name.text.toString())
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The posted contact has one URL and no e-mail, and exactly one list row is expected.
        assertEquals(1, list.adapter!!.itemCount)
    }

    @Test
    fun aCachedReportIsAskedOfTheServerAgainOnlyOnceItHasExpired() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.userStorage.sessionId = "token-cache"
        val dao = component.database.enrichmentDao()
        val useCase = OrganizationDetailsUseCase(component.organizationRepository, null)
        // Inserts an EnrichmentDTO whose JSON holds expiry_time in epoch seconds, running on the
        // io scheduler and blocking until the row is stored.
        fun cache(name: String, expirySec: Long) = Completable.fromAction {
            dao.insert(EnrichmentDTO("company-2", """{"expiry_time":$expirySec,"data":{"name":"$name"}}"""))
        }.subscribeOn(Schedulers.io()).blockingAwait()
        // Takes only the first emission and maps a missing report or missing name to an empty
        // string.
        fun firstReportName() = useCase.getOrganizationDetails("company-2").subscribeOn(Schedulers.io())
            .map { it.toNullable()?.fullEnrichment?.name ?: "" }.blockingFirst()

        // The expiry is the current epoch second plus 3600, one hour ahead, so this row is still
        // fresh.
        cache("Cached Ltd", System.currentTimeMillis() / 1000 + 3600)
        // The port is kept so the stub can return at the same address that app.server still holds.
        val port = java.net.URI(server.baseUrl()).port
        server.stop() // a fresh report needs no server
        assertEquals("Cached Ltd", firstReportName())

        // Restarting on the remembered port keeps the base URL in app.server pointing at a live
        // server.
        server = StubServer(port).start()
        // The expiry is one second in the past, so this row is stale when it is read.
        cache("Old Ltd", System.currentTimeMillis() / 1000 - 1)
        // the server knows nothing of company-2, and its answer replaces the expired report
        val reports = useCase.getOrganizationDetails("company-2").subscribeOn(Schedulers.io()).map { it.toNullable()?.fullEnrichment == null }
            .take(2).toList().blockingGet()
        // Expects false and then true: first the expired cached report, which still has data, and
        // then the server's answer, which has none.
        assertEquals(listOf(false, true), reports)
    }

    @Test
    fun withTheSubscriptionEndedNoReportIsAskedForAndItsEndShows() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        // The double reports a limited subscription and no paid user, both as streams and as plain
        // values.
        val limited = object : IBillingManager {
            override fun observeLimitedSubscription() = Observable.just(true)
            override fun observePaidUser() = Observable.just(false)
            override fun isLimitedSubscription() = true
            override fun isPaidUser() = false
        }
        server.stop() // nothing may be asked of the server
        val viewModel = OrganizationDetailsViewModel(OrganizationDetailsUseCase(component.organizationRepository, null), limited)
        // The first emission of fetchData must already carry the LIMITED status.
        val report = viewModel.fetchData("company-3", FullReportEntityType.ORGANIZATION).blockingFirst()
        assertEquals(EnrichmentStatus.LIMITED, report.enrichmentStatus)
        server = StubServer().start()
    }
}
