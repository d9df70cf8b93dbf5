/*
 * Runs the account deletion screen against a stub server. The first test injects a
 * DeleteAccountFragment that is never attached, calls its view model directly and waits for the
 * session to end. The second test opens SettingsActivity with a stored profile, navigates from its
 * container fragment and waits for the deletion title to appear.
 */
package app.account3

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.menu.settings.SettingsActivity
import android.os.Looper
import android.widget.TextView
import app.auth.model.Profile
import app.ui.navigation.FragmentNavigator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil

/** The account deletion screen: its title for the user, and deleting the account on the server, which then ends the session. */
@RunWith(RobolectricTestRunner::class)
class DeleteAccountFragmentTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Test
    fun deletingTheAccountSignsTheUserOut() {
        val component = App.instance.appComponent
        component.userStorage.sessionId = "token-delete"
        val fragment = DeleteAccountFragment()
        // Injection fills the fragment's viewModel without adding the fragment to any activity.
        component.androidInjector.inject(fragment)

        fragment.viewModel.deleteAccount()

        // The test waits until the user storage reports that no one is signed in.
        idleUntil { !component.userStorage.isLoggedIn() }
        assertFalse(component.userStorage.isLoggedIn())
    }

    @Test
    fun aMemberWhoOwnsNoWorkspaceIsToldOnlyTheAccountGoes() {
        val component = App.instance.appComponent
        component.userStorage.sessionId = "token-member"
        component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 0, 0, null, null, null, null))
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        FragmentNavigator(activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!).openDialer()
        // Runs the fragment transaction posted by the navigator before the title view is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle()
        val title = activity.findViewById<TextView>(R.id.deleteTitle)

        // The title is filled asynchronously; for this profile it is expected to read the
        // delete_account string.
        idleUntil { title.text.isNotEmpty() }
        assertEquals(activity.getString(R.string.delete_account), title.text.toString())
    }
}
