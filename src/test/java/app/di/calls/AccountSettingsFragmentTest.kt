/*
 * Stores the language "de" in the local settings and opens SettingsActivity. It then clicks the
 * general row and then the account row, idling the main looper after each click so the fragment
 * transactions finish. Finally it checks that AccountSettingsFragment fills the fragment container
 * and that its language subtitle shows the expected name.
 */
package app.di.calls

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.menu.settings.SettingsActivity
import android.os.Looper
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The general settings' account row opens the account preferences, which show the app's language. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsFragmentTest {

    @Test
    fun theAccountPreferencesShowTheLanguage() {
        // Stored before the activity is built, so the screens opened below find it already set.
        App.instance.appComponent.localSettingsRepository.setLanguage("de")
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.general).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.findViewById<View>(R.id.account_container).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is AccountSettingsFragment)
        // For the code "de" the subtitle reads "Deutsch": the language's own name, not a label
        // from the app's strings.
        assertEquals("Deutsch", activity.findViewById<TextView>(R.id.tvSubTitleLanguage).text.toString())
    }
}
