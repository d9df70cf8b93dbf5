/*
 * Checks each settings row by its visible title. reach builds a fresh SettingsActivity and taps
 * each title of a path in turn, and the test compares the fragment left in the container with the
 * screen expected for that path. The language en, a session and a profile are stored before any
 * path is walked. Two rows are checked separately: the language row opens a dialog inside the
 * account screen, and the business card row starts an activity.
 */
package ai.sync.calls.menu.settings

import ai.sync.call.R
import ai.sync.calls.App
import ai.sync.calls.businesscard.feature.edit.EditBusinessCardActivity
import android.os.Looper
import androidx.fragment.app.Fragment
import accountsettings.SettingsAccountFragment
import app.account3.DeleteAccountFragment
import app.auth.model.Profile
import app.calls.settings.GeneralSettingsFragment
import app.calls.settings.GreetingMessageFragment
import app.calls.settings.SettingsCallsFragment
import app.calls.settings.SettingsNotificationsFragment
import app.di.calls.AccountSettingsFragment
import app.di.facade.BlockListFragment
import app.language.dialog.LanguageDialogFragment
import app.pelvimex.AutomaticMessagesFragment
import assistant.settings.AssistantSettingsFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.tapText

/** The settings screen and the screens that its rows open: a tap on a row's title reaches that row's screen. */
@RunWith(RobolectricTestRunner::class)
class SettingsRowsTest {

    /** Opens the settings and taps the titles one after another, each on the screen that the last one opened. */
    private fun reach(vararg titles: Int): SettingsActivity {
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        for (title in titles) {
            // tapText looks for the title anywhere in the window, so each title must be on screen
            // after the previous tap.
            tapText(activity.window.decorView, activity.getString(title))
            // One second of main-looper time per tap lets the next screen be added before the next
            // title is looked for.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        }
        return activity
    }

    private fun shown(activity: SettingsActivity): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    @Test
    fun eachRowOfTheSettingsOpensItsScreen() {
        App.component.localSettingsRepository.setLanguage("en")
        App.component.userStorage.sessionId = "Bearer token-rows"
        App.component.userStorage.setProfile(Profile("u1", "ann@example.com", "Ann Lee", false, 0, 0, null, null, null, null))
        // Each key is a path of titles from the settings' first screen, and each value is the
        // fragment class the last tap should show.
        val screens = mapOf(
            listOf(R.string.settings_general) to GeneralSettingsFragment::class.java,
            listOf(R.string.settings_general, R.string.settings_account) to AccountSettingsFragment::class.java,
            listOf(R.string.settings_general, R.string.settings_account, R.string.settings_account_preferences) to SettingsAccountFragment::class.java,
            listOf(R.string.settings_general, R.string.settings_account, R.string.settings_account_preferences, R.string.delete_account) to DeleteAccountFragment::class.java,
            listOf(R.string.main_tab_calls) to SettingsCallsFragment::class.java,
            listOf(R.string.main_tab_calls, R.string.block_list) to BlockListFragment::class.java,
            listOf(R.string.settings_notifications) to SettingsNotificationsFragment::class.java,
            listOf(R.string.settings_automatic_messages) to AutomaticMessagesFragment::class.java,
            listOf(R.string.settings_automatic_messages, R.string.settings_greeting_message) to GreetingMessageFragment::class.java,
            listOf(R.string.settings_automatic_messages, R.string.settings_missed_call_message) to AssistantSettingsFragment::class.java)
        for ((titles, screen) in screens) {
            // Every path starts from a new activity, and the failure message is the path's list of
            // string ids.
            assertEquals(titles.toString(), screen, shown(reach(*titles.toIntArray()))?.javaClass)
        }

        val account = shown(reach(R.string.settings_general, R.string.settings_account, R.string.settings_language))!!
        // The language row leaves the account screen in place and adds LanguageDialogFragment to
        // its child fragments under tag-languages.
        assertTrue(account.childFragmentManager.findFragmentByTag("tag-languages") is LanguageDialogFragment)

        val card = reach(R.string.business_card_my_business_card)
        // The business card row starts EditBusinessCardActivity instead of changing the fragment.
        assertEquals(EditBusinessCardActivity::class.java.name, shadowOf(card).nextStartedActivity.component!!.className)
    }
}
