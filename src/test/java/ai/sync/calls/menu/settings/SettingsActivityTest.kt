/*
 * Builds SettingsActivity and checks that its fragment container starts on SettingsMainFragment.
 * It then calls openHistory through a FragmentNavigator on that fragment, runs the main looper,
 * and expects GeneralSettingsFragment in the same container.
 */
package ai.sync.calls.menu.settings

import ai.sync.call.R
import android.os.Looper
import app.calls.settings.GeneralSettingsFragment
import app.calls.settings.SettingsMainFragment
import app.ui.navigation.FragmentNavigator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen, as the main screen's menu opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    @Test
    fun theSettingsOpenOnTheirMainScreenAndGoOnToTheGeneralSettings() {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val main = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
        assertTrue(main is SettingsMainFragment)

        FragmentNavigator(main!!).openHistory()
        // The fragment change is only applied once the main looper's pending work has run.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is GeneralSettingsFragment)
    }
}
