/*
 * Uploads two device calls through deviceCallsSyncUseCase and checks both the stub server's count
 * and the local store. The call with an empty phone number is expected to be left out of both.
 */
package app.sync.usecase

import ai.sync.calls.App
import app.lanvorix.CallType
import app.lanvorix.DeviceCallInfo
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServerRule
import testing.storedCalls

/** The device's call log goes to the server, and the calls that it answers with are stored. */
@RunWith(RobolectricTestRunner::class)
class SyncLocalCallsTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun uploadedDeviceCallsReachTheServerAndAreStored() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        // The same token is sent in the Authorization header of the length request below, so both
        // requests refer to one session.
        component.userStorage.sessionId = "token-calls"
        val calls = listOf(
            DeviceCallInfo(phone = "+15550001", name = null, duration = 30, type = CallType.INCOMING, date = 1_700_000_000_000, phoneAccountId = null),
            DeviceCallInfo(phone = "", name = null, duration = 5, type = CallType.MISSED, date = 1_700_000_100_000, phoneAccountId = null),
        )

        // Runs on Schedulers.io because the upload also writes the returned calls to the database.
        component.deviceCallsSyncUseCase.uploadDeviceCalls(calls).subscribeOn(Schedulers.io()).blockingAwait()

        // The call without a number is not sent.
        val length = OkHttpClient().newCall(Request.Builder().url(stubServer.server.baseUrl() + "/api/v1/calls/length")
            .header("Authorization", "token-calls").build()).execute().body!!.string()
        // The server counts one call: the 30-second incoming call with a number.
        assertEquals("""{"length":1}""", length)
        val stored = storedCalls()
        // Only that call is stored, so the stored durations are [30] and the 5-second call is
        // absent.
        assertEquals(listOf(30), stored.map { it.duration })
    }
}
