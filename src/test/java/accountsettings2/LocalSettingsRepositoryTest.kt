/*
 * Runs under Robolectric with the app's real component and a stub HTTP server. It sets a session
 * token, stores a message and a pending flag, reads the settings back, maps them to the server
 * form and sends them. It then fetches the server's copy to check that the message arrived.
 */
package accountsettings2

import ai.sync.calls.App
import app.settings.workers.SettingsMapper
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServerRule

/** A changed setting is read back from the local stores and sent to the server. */
@RunWith(RobolectricTestRunner::class)
class LocalSettingsRepositoryTest {

    @get:Rule
    val stubServer = StubServerRule()
    private val server get() = stubServer.server

    @Test
    fun aChangedSettingReachesTheServer() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        // The final request sends this same token as its Authorization header.
        component.userStorage.sessionId = "token-settings"
        val repository = component.localSettingsRepository
        repository.setFirstCallAnsweredMessage("Thanks for calling")
        repository.setPendingChange(true)

        // The read-back has to carry the pending flag set just above before anything is sent.
        val local = repository.observeSettings().subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(local.pendingChange)
        repository.updateSettingsOnServer(SettingsMapper().toServerSettings(local)).subscribeOn(Schedulers.io()).blockingAwait()

        // A plain HTTP client reads the settings straight from the stub server, apart from the
        // app's own code.
        val onServer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v1/account/settings")
            .header("Authorization", "token-settings").build()).execute().body!!.string()
        assertTrue(onServer, onServer.contains("Thanks for calling"))
    }
}
