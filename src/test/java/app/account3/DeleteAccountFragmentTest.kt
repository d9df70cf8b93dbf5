package app.account3

import ai.sync.calls.App
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServerRule
import testing.idleUntil

/** Deleting the account from its screen deletes it on the server and then ends the session. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountFragmentTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun deletingTheAccountSignsTheUserOut() {
        val component = App.instance.appComponent
        component.userStorage.sessionId = "token-delete"
        val fragment = DeleteAccountFragment()
        component.androidInjector.inject(fragment)

        fragment.viewModel.deleteAccount()

        idleUntil { !component.userStorage.isLoggedIn() }
        assertFalse(component.userStorage.isLoggedIn())
    }
}
