package app.sync

import ai.sync.calls.App
import app.sync4.SyncError
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.HttpException
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class ServerUpdatesSyncTest {

    private lateinit var server: StubServer
    private val component get() = (RuntimeEnvironment.getApplication() as App).appComponent

    @Before
    fun setUp() {
        server = StubServer().start()
        System.setProperty("app.server", server.baseUrl())
        component.userStorage.sessionId = "token-sync"
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("app.server")
    }

    private fun send(method: String, path: String, json: String) {
        OkHttpClient().newCall(
            Request.Builder().url(server.baseUrl() + "/api/v1/" + path).header("Authorization", "token-sync")
                .method(method, json.toRequestBody("application/json".toMediaType())).build()
        ).execute().close()
    }

    private fun syncPersonalScope() = component.serverUpdatesSyncUseCase.dispatchAction(null, null)

    /** Where the personal stream ends now, as a stored token from an earlier run would say. */
    private fun streamEnd() =
        component.streamUpdatesApi.fetchStreamUpdatesWithoutWorkspace("token-sync", null, 1000, null).blockingGet().updateToken

    @Test
    fun aSyncRunStoresTheServersUpdatesLocallyAndGoesOnFromTheStoredToken() {
        val token = streamEnd()
        component.userStorage.refreshToken = token
        send("PATCH", "account", """{"full_name":"Ada Lovelace"}""")

        syncPersonalScope().blockingAwait()

        assertEquals("Ada Lovelace", component.userStorage.getProfile()?.fullName)
        assertEquals((token.toInt() + 1).toString(), component.userStorage.refreshToken)
    }

    @Test
    fun anUpdateThatNoStoreTakesFailsTheRunAndKeepsTheOldToken() {
        // The first run's stream starts with the personal workspace, whose store isn't made yet.
        val error = syncPersonalScope().blockingGet()

        assertTrue(error is SyncError)
        assertNull(component.userStorage.refreshToken)
    }

    @Test
    fun anEndedSessionFailsTheRunAtOnce() {
        send("PUT", "account/logout", "{}")

        val error = syncPersonalScope().blockingGet()

        assertEquals(401, (error as HttpException).code())
        assertNull(component.userStorage.refreshToken)
    }
}
