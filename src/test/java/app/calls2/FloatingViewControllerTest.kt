/*
 * Drives FloatingViewController through call phases (ringing, answered, finished) and checks which
 * floating views shown afterwards are dismissed or kept. The controller, a FloatingViewsHolder and
 * a PhoneFormatter share one application. showView does what the service does: it starts a call on
 * the controller, shows a MenuDelegate and registers its view with the holder, so the controller
 * can act on that view. Overlay permission is granted before each test so the delegates can draw
 * over other apps.
 */
package app.calls2

import ai.sync.calls.App
import android.app.Application
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.provider.Settings
import app.fullreport.di2.FloatingViewsHolder
import app.util2.PhoneFormatter
import floating.MenuDelegate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.util.Locale
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings

@RunWith(RobolectricTestRunner::class)
class FloatingViewControllerTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val phoneFormatter = PhoneFormatter(app)
    private val holder = FloatingViewsHolder(phoneFormatter)
    /**
     * Uses the app component's layout direction observer, so a configuration change sent to
     * App.instance in the right-to-left test reaches this controller.
     */
    private val controller = FloatingViewController(app, holder, phoneFormatter, App.component.layoutDirectionObserver)

    @Before
    fun grantOverlay() {
        ShadowSettings.setCanDrawOverlays(true)
    }

    /** Starts the call's floating view as the service does: the delegate shows it and the holder keeps it. */
    private fun showView(phone: String): MenuDelegate {
        // The call id is built from the phone, so each number gets its own id.
        controller.startCallWithId(phone, "call-$phone")
        val delegate = MenuDelegate(app)
        delegate.show(Intent().putExtra("EXTRA_CALLER_PHONE", phone))
        // Registering with the holder after show is what lets the controller collapse or remove
        // the view; the !! requires show to have created it.
        holder.addView(phone, delegate.view!!, delegate)
        return delegate
    }

    @Test
    fun aViewShownWhileRingingIsDismissedOnceCollapsed() {
        controller.onIncomingCall("+15550100")

        val delegate = showView("+15550100")

        assertTrue(delegate.removed)
    }

    @Test
    fun afterAnsweringOnlyOtherNumbersViewsAreDismissedOnCollapse() {
        controller.onCallAnswered("+15550100")

        val answered = showView("+15550100")
        val other = showView("+15550199")

        assertFalse(answered.removed)
        assertTrue(other.removed)
        // Compares with the formatter's normalized number rather than the raw string given to
        // onCallAnswered.
        assertEquals(FloatingViewState.COLLAPSED, controller.actions.single { it.phoneNumber == phoneFormatter.normalize("+15550100") }.state)
    }

    @Test
    fun theAppTurningRightToLeftDismissesTheViews() {
        controller.onCallAnswered("+15550100")
        val delegate = showView("+15550100")

        // A copy of the current configuration with the layout direction of a right-to-left locale
        // is delivered to the app; idling the main looper then runs whatever the change posted,
        // before the assertion.
        App.instance.onConfigurationChanged(Configuration(app.resources.configuration).apply { setLayoutDirection(Locale("ar")) })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(delegate.removed)
    }

    @Test
    fun aPendingActionRunsOnceWhenItsConditionHoldsInTheRightPhase() {
        controller.onCallAnswered("+15550100")
        val delegate = showView("+15550100")
        var runs = 0
        // The action is SHOW_AFTER_CALL and its condition holds only in the CLOSED state, so it
        // cannot run until the call has finished and the view is closed.
        controller.showAction(
            FloatingViewAction("+15550100", { runs++ }, ShowCondition.SHOW_AFTER_CALL) { state, _ ->
                state == FloatingViewState.CLOSED
            }
        )
        controller.onCallFinished("+15550100", true)

        // Expanding does not meet the CLOSED condition, so the run count stays at 0.
        delegate.view!!.expand()
        assertEquals(0, runs)
        delegate.view!!.close()
        assertEquals(1, runs)
        // The action was dropped, so a later close runs nothing.
        delegate.view!!.close()
        assertEquals(1, runs)
    }
}
