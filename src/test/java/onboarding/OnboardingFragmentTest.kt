/*
 * Starts WelcomeActivity with a test WorkManager set up before and closed after the test. Its only
 * fragment must be OnboardingFragment, and that fragment must have started an activity for result
 * with request code 9001. Answering that request with RESULT_CANCELED must start a new
 * WelcomeActivity with extra-show-login set to true.
 */
package onboarding

import ai.sync.calls.activity.welcome.WelcomeActivity
import android.app.Activity
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import ai.sync.calls.App
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The welcome screen's onboarding: it starts the Google sign-in, and a cancelled one leads to the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFragmentTest {

    @Before
    fun setUp() = WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)

    @After
    fun tearDown() = WorkManagerTestInitHelper.closeWorkDatabase()

    @Test
    fun aCancelledGoogleSignInLeadsToTheSignInScreen() {
        val activity = Robolectric.buildActivity(WelcomeActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.single() is OnboardingFragment)
        val signInRequest = shadowOf(activity).nextStartedActivityForResult
        assertEquals(9001, signInRequest.requestCode)

        // receiveResult sends the cancellation back to the activity for the recorded request, and
        // idling the looper lets the start that follows run.
        shadowOf(activity).receiveResult(signInRequest.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WelcomeActivity::class.java.name, started?.component?.className)
        assertTrue(started!!.getBooleanExtra("extra-show-login", false))
    }
}
