package app.logout

import ai.sync.calls.App
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertFalse
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** A session that the server has ended elsewhere: the app's next call gets a 401 and signs the user out. */
@RunWith(RobolectricTestRunner::class)
class LogoutInterceptorTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aCallAnsweredWith401SignsTheUserOut() {
        val component = App.instance.appComponent
        component.userStorage.sessionId = "Bearer token-ended"
        OkHttpClient().newCall(Request.Builder().url(stubServer.server.baseUrl() + "/api/v1/account/logout")
            .header("Authorization", "Bearer token-ended").put(ByteArray(0).toRequestBody()).build()).execute().close()

        component.workspaceRepository.fetchWorkspaces().onErrorReturnItem(emptyList()).blockingGet()

        val deadline = System.currentTimeMillis() + 10_000
        while (component.userStorage.isLoggedIn() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(component.userStorage.isLoggedIn())
        Thread.sleep(500) // the logout's last steps, after the session is dropped
    }
}
