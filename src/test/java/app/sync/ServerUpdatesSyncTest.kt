/*
 * Runs the server-updates sync against a StubServer started fresh for each test. send() changes
 * the stub's data over HTTP, as another client would, under the same session token the app uses.
 * dispatchAction with a null workspace syncs the personal scope, and with a workspace id it syncs
 * that workspace. Each run is blocked on with Schedulers.io, and the result is then read through
 * the app component's repositories, storage and database. Most tests run the personal scope first
 * because that run stores the profile and the Personal workspace whose id the workspace runs use.
 */
package app.sync

import ai.sync.calls.App
import app.sync4.SyncEntityType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import io.reactivex.schedulers.Schedulers
import retrofit2.HttpException
import stubserver.StubServer
import testing.storedCalls

@RunWith(RobolectricTestRunner::class)
class ServerUpdatesSyncTest {

    /**
     * A new server is assigned in setUp before every test and stopped in tearDown.
     */
    private lateinit var server: StubServer
    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    @Before
    fun setUp() {
        server = StubServer().start()
        // System properties are global to the JVM, so the base URL is cleared in tearDown to keep
        // it out of later tests.
        System.setProperty("app.server", server.baseUrl())
        // send() uses the same token in its Authorization header, so the direct requests and the
        // app's sync act for one session.
        component.userStorage.sessionId = "token-sync"
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("app.server")
    }

    /**
     * The workspace header is added only when an id is given, so a call without one changes the
     * personal scope. The response body is ignored, but it is closed to free the connection.
     */
    private fun send(method: String, path: String, json: String, workspaceId: String? = null) {
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "/api/v1/" + path).header("Authorization", "token-sync")
                .apply { workspaceId?.let { header("x-syncai-workspace-id", it) } }
                .method(method, json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    /** Off the main thread, as the sync's worker runs it. */
    private fun syncPersonalScope() = component.serverUpdatesSyncUseCase.dispatchAction(null, null).subscribeOn(Schedulers.io())

    @Test
    fun aSyncRunStoresTheServersUpdatesLocally() {
        syncPersonalScope().blockingAwait()

        // The server made the account and its personal workspace when the session began.
        assertNotNull(component.userStorage.getProfile())
        val workspaces = component.workspaceRepository.observeAllWorkspaces().blockingFirst()
        // Only the Personal workspace is expected after the first run.
        assertEquals(listOf("Personal"), workspaces.map { it.name })
        // With none active yet, the first stored workspace becomes the active one.
        assertEquals(workspaces.single().uuid, component.workspacePreferences.getCurrentActiveWorkspaceId())
    }

    @Test
    fun theNextRunGoesOnFromTheStoredTokenAndTakesOnlyTheNewerUpdates() {
        syncPersonalScope().blockingAwait()
        // The first run stores a refresh token, and the second run is compared against it.
        val token = component.userStorage.refreshToken!!
        send("PATCH", "account", """{"full_name":"Ada Byron"}""")

        syncPersonalScope().blockingAwait()

        assertEquals("Ada Byron", component.userStorage.getProfile()?.fullName)
        // The token is a number kept as a string, and each run moves it on by one: a first token
        // of "5" must become "6".
        assertEquals((token.toInt() + 1).toString(), component.userStorage.refreshToken)
    }

    @Test
    fun aWorkspaceRunStoresTheTagBoardColumnsOfThatWorkspace() {
        syncPersonalScope().blockingAwait()
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        // The column is created on the stub inside the active workspace through the workspace
        // header, not in the personal scope.
        send("POST", "tag-board", """[{"uuid":"col-1","title":"Leads","color":"#FF0000","created_at":1,"updated_at":2}]""", workspaceId)

        component.serverUpdatesSyncUseCase.dispatchAction(workspaceId, null).subscribeOn(Schedulers.io()).blockingAwait()

        val tags = component.collabTagRepository.getTagsForWorkspace(workspaceId).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(listOf("Leads"), tags.map { it.title })
        // A contact put on that tag on the server is on it here too.
        send("POST", "tag-board/items", """[{"uuid":"item-1","tag_uuid":"col-1","item_uuid":"contact-1","item_type":"contact","created_at":3,"updated_at":4}]""", workspaceId)
        component.serverUpdatesSyncUseCase.dispatchAction(workspaceId, null).subscribeOn(Schedulers.io()).blockingAwait()
        val items = component.collabTagRepository.getItems(workspaceId).subscribeOn(Schedulers.io()).blockingGet()
        // The stored item keeps its own uuid, the column it links to, and the contact it puts on
        // that column.
        assertEquals(listOf(Triple("item-1", "col-1", "contact-1")), items.map { Triple(it.uuid, it.columnUuid, it.contactUuid) })
    }

    @Test
    fun aColumnDeletedOnTheServerIsDeletedHereByTheNextRun() {
        syncPersonalScope().blockingAwait()
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        send("POST", "tag-board", """[{"uuid":"col-1","title":"Leads","color":"#FF0000","created_at":1,"updated_at":2}]""", workspaceId)
        component.serverUpdatesSyncUseCase.dispatchAction(workspaceId, null).subscribeOn(Schedulers.io()).blockingAwait()
        // DELETE takes a JSON array of column uuids.
        send("DELETE", "tag-board", """["col-1"]""", workspaceId)

        component.serverUpdatesSyncUseCase.dispatchAction(workspaceId, null).subscribeOn(Schedulers.io()).blockingAwait()

        val tags = component.collabTagRepository.getTagsForWorkspace(workspaceId).subscribeOn(Schedulers.io()).blockingGet()
        assertEquals(emptyList<String>(), tags.map { it.title })
    }

    @Test
    fun twoContactsAndTheirNotesSentDownTogetherAreAllStored() {
        syncPersonalScope().blockingAwait()
        val workspaceId = component.workspacePreferences.getCurrentActiveWorkspaceId()
        val ids = 1..2
        // joinToString wraps the two contact objects in one JSON array, so a single request sends
        // both.
        send("POST", "contacts", ids.joinToString(",", "[", "]") {
            """{"uuid":"contact-$it","name":"Contact $it","phones":[{"phone":"+1555000$it","normalized_phone":"+1555000$it"}],"created_at":1,"updated_at":1}""" }, workspaceId)
        // Each note is linked directly to the contact with the same number, so note-1 belongs to
        // contact-1.
        send("POST", "notes", ids.joinToString(",", "[", "]") { """{"uuid":"note-$it","subject":"","content":"Note $it",
            "links":{"direct":{"type":"contact","id":"contact-$it"}},"created_at":1,"updated_at":1,"created_by":"u","updated_by":"u"}""" }, workspaceId)

        component.serverUpdatesSyncUseCase.dispatchAction(workspaceId, null).subscribeOn(Schedulers.io()).blockingAwait()

        // Notes are read contact by contact in id order, which fixes the order of the expected
        // list.
        val notes = ids.flatMap { component.database.contactNoteDao().observeNotesOfContact("contact-$it").subscribeOn(Schedulers.io()).blockingGet() }
        assertEquals(listOf("Note 1", "Note 2"), notes.map { it.content })
    }

    @Test
    fun aCallThatAnotherDeviceSentIsStoredByTheNextRun() {
        // The call feed is sent without a workspace header, so the personal-scope run is the one
        // expected to pick it up.
        send("PUT", "calls/sync", """{"feed":[{"uuid":"call-9","phone_number":"+15550003","normalized_phone":"+15550003","duration":12,"type":"INCOMING","call_date":1700000000,"not_show":false}],"start":0}""")

        syncPersonalScope().blockingAwait()

        val calls = storedCalls()
        assertEquals(listOf("call-9" to 12), calls.map { it.uuid to it.duration })
    }

    @Test
    fun aSentCallStaysStoredAndACallDeletedOnTheServerGoesAway() {
        send("PUT", "calls/sync", """{"feed":[{"uuid":"call-7","phone_number":"+15550004","normalized_phone":"+15550004","duration":5,"type":"OUTGOING","call_date":1700000000,"not_show":false}],"start":0}""")
        syncPersonalScope().blockingAwait()
        val calls = storedCalls()

        // What the client changes' step does with the calls that the server took, then with those it deleted.
        component.repositoryRouter.upsertEntities(calls, SyncEntityType.CALL, null).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(listOf("call-7" to false), storedCalls().map { it.uuid to it.deleted })
        component.repositoryRouter.deleteEntities(calls, SyncEntityType.CALL, null).subscribeOn(Schedulers.io()).blockingAwait()
        assertEquals(listOf("call-7" to true), storedCalls().map { it.uuid to it.deleted })
    }

    @Test
    fun anEndedSessionFailsTheRunAtOnce() {
        send("PUT", "account/logout", "{}")

        // On a Completable, blockingGet returns the error instead of throwing, so the failure can
        // be checked here.
        val error = syncPersonalScope().blockingGet()

        assertEquals(401, (error as HttpException).code())
        // The failed run also leaves no refresh token behind.
        assertNull(component.userStorage.refreshToken)
    }
}
