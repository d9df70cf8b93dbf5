/*
 * Drives WelcomeActivity, opened the way a signed-out user reaches sign-in, through a Microsoft
 * sign-in while the stub server answers. Results are fed straight to the activity's
 * microsoftAuthLauncher as request 1001 with a code and a user name. With a user name, the user
 * ends up logged in and MainActivity is started. With an empty user name, the server refuses,
 * progress ends, the welcome screen stays usable and nothing is started. Another test checks that
 * the button starts request 1001, and a test WorkManager is set up before each test and its
 * database closed after.
 */
package app.login

import ai.sync.calls.App
import ai.sync.calls.activity.welcome.WelcomeActivity
import ai.sync.calls.main.MainActivity
import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil

/** The welcome screen: a Microsoft sign-in's code, once the server takes it, signs the user in and opens the main screen; a refused one leaves the user here. */
@RunWith(RobolectricTestRunner::class)
class WelcomeSignInTest {

    @get:Rule
    val stubServer = StubServerRule()

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    /** How a signed-out user comes here (ContactActionRouter.openWelcomeWithLogin): to sign in. */
    private val signIn get() = Intent(App.instance, WelcomeActivity::class.java).putExtra("extra-show-login", true)

    @Test
    fun aMicrosoftSignInOpensTheMainScreenSignedIn() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, signIn).setup().get()
        // Lets the main looper settle so the fragment is ready before the result arrives.
        shadowOf(Looper.getMainLooper()).idle()

        // The sign-in result is handed to the launcher as request 1001 with RESULT_OK, a code and
        // a user name.
        activity.microsoftAuthLauncher.onActivityResult(1001, Activity.RESULT_OK,
            Intent().putExtra("result_code", "code-1").putExtra("result_username", "ada@example.com"))

        var started: Intent? = null
        // Each read of nextStartedActivity takes it off the queue, so the first one seen is kept
        // in started.
        idleUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertTrue(App.instance.appComponent.userStorage.isLoggedIn())
        assertEquals(MainActivity::class.java.name, started?.component?.className)
    }

    @Test
    fun aTapOnTheMicrosoftButtonStartsItsSignIn() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, signIn).setup().get()
        // The welcome screen holds a single fragment, the WelcomeFragment.
        val fragment = activity.supportFragmentManager.fragments.single() as WelcomeFragment
        fragment.binding.microsoftSignUpButton.performClick()
        // The click starts an activity for result with the same request code 1001 used for the
        // results above.
        assertEquals(1001, shadowOf(activity).nextStartedActivityForResult?.requestCode)
    }

    @Test
    fun aRefusedSignInLeavesTheUserSignedOutOnTheWelcomeScreen() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java, signIn).setup().get()
        val fragment = activity.supportFragmentManager.fragments.single() as WelcomeFragment
        shadowOf(Looper.getMainLooper()).idle()

        // The same code with an empty user name, which the server refuses.
        activity.microsoftAuthLauncher.onActivityResult(1001, Activity.RESULT_OK,
            Intent().putExtra("result_code", "code-1").putExtra("result_username", ""))

        // The sign-in shows its progress (the buttons take no taps) until the server's refusal ends it.
        idleUntil { fragment.viewModel.progress.value == false }
        assertFalse(App.instance.appComponent.userStorage.isLoggedIn())
        // The button takes taps again once progress has ended.
        assertTrue(fragment.binding.microsoftSignUpButton.isClickable)
        // No activity was started, so the user stays on the welcome screen.
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
