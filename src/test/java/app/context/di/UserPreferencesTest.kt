/*
 * Checks that a login stored through userStorage starts a session and that logOut ends it. The
 * session id joins token type and access token as "Bearer t1". logOut clears the profile but keeps
 * the device id captured before login, and the state observer must see at least two emissions.
 */
package app.context.di

import ai.sync.calls.App
import app.auth.model.Login
import app.auth.model.Profile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserPreferencesTest {

    @Test
    fun signInStartsTheSessionThatLogOutEnds() {
        val storage = App.component.userStorage
        val deviceId = storage.deviceId
        val changes = storage.observeState().test()
        val profile = Profile("u1", "ann@example.com", "Ann", false, 1, 1, null, null, null, null)

        storage.setSubscription(Login(null, "t1", "r1", "Bearer", profile, "login"))

        assertTrue(storage.isLoggedIn())
        assertEquals("Bearer t1", storage.sessionId)
        assertEquals("u1", storage.getUserId())
        assertTrue(storage.isEmailVerified())

        storage.logOut()

        assertFalse(storage.isLoggedIn())
        assertNull(storage.getProfile())
        assertEquals(deviceId, storage.deviceId)
        assertTrue(changes.valueCount() >= 2)
    }
}
