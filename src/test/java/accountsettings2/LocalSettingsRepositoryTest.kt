package accountsettings2

import ai.sync.calls.App
import app.settings.workers.SettingsMapper
import io.reactivex.schedulers.Schedulers
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubserver.StubServer

/** A changed setting is read back from the local stores and sent to the server. */
@RunWith(RobolectricTestRunner::class)
class LocalSettingsRepositoryTest {

    private lateinit var server: StubServer

    @Before
    fun setUp() {
        server = StubServer().start()
        System.setProperty("app.server", server.baseUrl())
    }

    @After
    fun tearDown() {
        server.stop()
        System.clearProperty("app.server")
    }

    @Test
    fun aChangedSettingReachesTheServer() {
        val component = (RuntimeEnvironment.getApplication() as App).appComponent
        component.userStorage.sessionId = "token-settings"
        val repository = component.localSettingsRepository
        repository.setFirstCallAnsweredMessage("Thanks for calling")
        repository.setPendingChange(true)

        val local = repository.observeSettings().subscribeOn(Schedulers.io()).blockingGet()
        assertTrue(local.pendingChange)
        repository.updateSettingsOnServer(SettingsMapper().toServerSettings(local)).subscribeOn(Schedulers.io()).blockingAwait()

        val onServer = OkHttpClient().newCall(Request.Builder().url(server.baseUrl() + "/api/v1/account/settings")
            .header("Authorization", "token-settings").build()).execute().body!!.string()
        assertTrue(onServer, onServer.contains("Thanks for calling"))
    }
}
