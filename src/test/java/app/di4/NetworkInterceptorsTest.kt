/*
 * Exercises the interceptors from NetworkInterceptors and DebugLogger against a StubServer,
 * reading tracked analytics events from Robolectric's ShadowLog under the Analytics tag. A fresh
 * server starts before each test and stops after. The failure test stops it partway and starts a
 * new one. Events are matched by a text that only this test's request puts in them.
 */
package app.di4

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import stubserver.StubServer

@RunWith(RobolectricTestRunner::class)
class NetworkInterceptorsTest {

    /**
     * Reassigned in the failure test, so tearDown stops the latest server.
     */
    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    /** This test's events that reached the app's analytics tracker: those naming [mark] (work left running by
     * earlier tests may log its own). */
    private fun tracked(mark: String) = ShadowLog.getLogsForTag("Analytics").map { it.msg }.filter { it.contains(mark) }

    /**
     * Adds a bearer Authorization header only when a token is given. execute runs synchronously,
     * and the caller closes the response.
     */
    private fun get(client: OkHttpClient, path: String, token: String? = null) =
        client.newCall(Request.Builder().url(server.baseUrl() + path)
            .apply { token?.let { header("Authorization", "Bearer $it") } }.build()).execute()

    @Test
    fun failedResponsesAreReportedAndPassedOnAndCallerUrlsHidden() {
        val client = OkHttpClient.Builder().addInterceptor(NetworkInterceptors.createInterceptor()).build()

        get(client, "/api/v1/account/settings", "token-1").use { assertEquals(200, it.code) }
        // A 200 response leaves no event that carries the server's URL.
        assertEquals(emptyList<String>(), tracked(server.baseUrl()))

        get(client, "/api/v1/callers/5550100").use { assertEquals(401, it.code) }
        // single fails unless exactly one event matches both the code and the label.
        val event = tracked("code=401").single { it.contains("url=Enrich caller request") }
        assertTrue(event, event.contains("name=Error:OkHttp"))
        assertTrue(event, event.contains("code=401"))
        assertTrue(event, event.contains("url=Enrich caller request"))
        // The caller path is reported under a fixed label, and the number from the path must not
        // appear in the event.
        assertFalse(event, event.contains("5550100"))
    }

    @Test
    fun aCallThatFailsIsReportedAndRethrown() {
        val client = OkHttpClient.Builder().addInterceptor(NetworkInterceptors.createInterceptor()).build()
        // With the server stopped, execute throws an IOException; the interceptor reports it and
        // passes it on to the caller.
        server.stop()
        try {
            get(client, "/api/v1/account/settings", "token-1")
            fail("the failure reaches the caller")
        } catch (e: IOException) {
            // This call's own event (work that an earlier test left running may log its own).
            val event = tracked("::$e").single()
            assertTrue(event, event.contains("name=Error:OkHttp"))
        }
        server = StubServer().start()
    }

    @Test
    fun httpLoggerReportsOnlyResponsesThatAreNotSuccessful() {
        val client = OkHttpClient.Builder().addInterceptor(NetworkInterceptors.createLoggingInterceptor()).build()

        get(client, "/api/v1/account/settings", "token-1").close()
        assertEquals(emptyList<String>(), tracked(server.baseUrl()))

        get(client, "/api/v1/no-such-path", "token-1").close()
        // A 404 is not a success, so exactly one event carries the server URL, with the response
        // line as its error description.
        val event = tracked(server.baseUrl()).single()
        assertTrue(event, event.contains("name=Error:Glide"))
        assertTrue(event, event.contains("error_description=<-- 404"))
    }

    @Test
    fun debugLoggerEntriesBecomeTrackedEventsWithoutEmptyKeys() {
        DebugLogger.logDebug("Probe", "started")
        DebugLogger.instance.logError("Probe")

        // Destructuring needs at least two events for the feature: the debug entry comes first and
        // the error second.
        val (debug, error) = tracked("feature=Probe")
        assertTrue(debug, debug.contains("name=Debug:Probe"))
        assertTrue(debug, debug.contains("description=started"))
        assertFalse(debug, debug.contains("error_"))
        assertTrue(error, error.startsWith("track TrackEvent(name=Error:Probe"))
        // logError with no cause records "::null" as the cause and leaves out the error message
        // key entirely.
        assertTrue(error, error.contains("error_cause=::null"))
        assertFalse(error, error.contains("error_message"))
    }
}
