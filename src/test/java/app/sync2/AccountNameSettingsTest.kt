package app.sync2

import ai.sync.calls.App
import ai.sync.calls.menu.settings.account.domain.UpdateAccountNameWorker
import androidx.work.ListenableWorker.Result
import androidx.work.testing.TestListenableWorkerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule

/** A name changed in the account settings waits on the device until the worker has sent it to the server (the stub server's PATCH account). */
@RunWith(RobolectricTestRunner::class)
class AccountNameSettingsTest {

    @get:Rule
    val stubServer = StubServerRule()

    private fun runWorker(app: App): Result =
        TestListenableWorkerBuilder.from(app, UpdateAccountNameWorker::class.java).build().startWork().get()

    @Test
    fun aChangedNameWaitsUntilTheWorkerHasSentIt() {
        val app = App.instance
        val userStorage = app.appComponent.userStorage
        userStorage.sessionId = "token-name"

        app.appComponent.accountNameSettings.changeAccountName("Ada Lovelace")
        assertEquals("Ada Lovelace", userStorage.getPendingProfileName())

        assertEquals(Result.success(), runWorker(app))
        assertNull(userStorage.getPendingProfileName())
    }
}
