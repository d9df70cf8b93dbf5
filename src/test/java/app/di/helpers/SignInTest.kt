/*
 * Drives the Google and Microsoft auth use cases against the stub server. It checks the stored
 * session, the stored profile and the WorkManager queue. Each sign-in Single is subscribed on the
 * io scheduler and blocked on, so the checks run after it has finished. A test WorkManager is set
 * up before each test and its database closed after.
 */
package app.di.helpers

import ai.sync.calls.App
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import retrofit2.HttpException
import stubserver.StubServerRule

/** Sign-in: the server's answer to a Google or Microsoft code starts the session and sends the push token. */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    @get:Rule
    val stubServer = StubServerRule()

    /**
     * A getter, so each use reads the component that App.instance holds at that moment.
     */
    private val component get() = App.instance.appComponent

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aGoogleCodeSignsTheUserInAndSendsThePushToken() {
        component.googleAuthUseCase.signIn("code-1", "ada@example.com", GoogleCodeType.AuthCode)
            .subscribeOn(Schedulers.io()).blockingGet()

        assertTrue(component.userStorage.isLoggedIn())
        assertEquals("ada@example.com", component.userStorage.getProfile()?.email)
        // Exactly one work info under the unique name PushTokenWorker shows the push token upload
        // was enqueued, and only once.
        assertEquals(1, WorkManager.getInstance(App.instance).getWorkInfosForUniqueWork("PushTokenWorker").get().size)
    }

    @Test
    fun aRefusedMicrosoftCodeLeavesTheUserSignedOut() {
        // runCatching keeps the failure as a value, so its HTTP code can be checked instead of the
        // test aborting.
        val result = runCatching {
            component.microsoftAuthUseCase.signIn("code-1", "").subscribeOn(Schedulers.io()).blockingGet()
        }

        // If sign-in succeeded, the exception is null and this cast fails the test. It also fails
        // on any error that is not an HttpException.
        assertEquals(400, (result.exceptionOrNull() as HttpException).code())
        assertFalse(component.userStorage.isLoggedIn())
    }
}
