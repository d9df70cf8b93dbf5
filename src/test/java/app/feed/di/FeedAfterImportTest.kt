/*
 * Fills DeviceCallLog, a content provider registered under the call log authority, with numbers
 * and times, then grants the call permissions. Each test checks that the calls tab shows every
 * number in display form. The first test grants while the activity runs and relies on a pause and
 * resume to take the calls in; the others run the last-calls sync directly before opening the
 * screen. feedShows is true only when every given number occurs in some text of the feed's view,
 * and it is false while the feed has no view.
 */
package app.feed.di

import ai.sync.calls.App
import ai.sync.calls.main.MainActivity
import android.provider.CallLog
import app.calls2.OnePhoneFormTest.DeviceCallLog
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import permission.CallPermissions
import testing.idleUntil
import testing.onIo
import testing.texts

/** The calls tab after the call log's import: the imported calls show at once, one row for each number without a contact. */
@RunWith(RobolectricTestRunner::class)
class FeedAfterImportTest {

    private val component = App.component

    @After
    fun tearDown() = onIo { component.database.close() }

    private fun feedShows(activity: MainActivity, vararg phones: String): Boolean =
        activity.navigator.getFeedFragment()?.view?.let { view -> texts(view).let { shown -> phones.all { phone -> shown.any { it.contains(phone) } } } } == true

    @Test
    fun theCallsImportedOnThePermissionsGrantShowWithoutARestart() {
        // A single call from one minute ago, in milliseconds.
        DeviceCallLog.calls = listOf("+12025550101" to System.currentTimeMillis() - 60_000)
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().navigator.showCalls()

        shadowOf(App.instance).grantPermissions(*CallPermissions.requiredPermissions())
        // The test relies on this pause and resume of the same activity, not a new one, to pick up
        // the grant.
        main.pause().resume()
        // The feed shows numbers in display form, so the expected text comes from the same
        // formatter.
        val phone = component.phoneFormatter.formatForDisplay("+12025550101")
        idleUntil { feedShows(main.get(), phone) }
        assertTrue(feedShows(main.get(), phone))
    }

    @Test
    fun eachNumberWithoutAContactHasItsOwnRow() {
        val now = System.currentTimeMillis()
        // The first number has two calls on either side of the second number's single call, and
        // both numbers must still appear.
        DeviceCallLog.calls = listOf("+12025550101" to now - 60_000, "+12025550102" to now - 120_000, "+12025550101" to now - 180_000)
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        shadowOf(App.instance).grantPermissions(*CallPermissions.requiredPermissions())
        onIo { component.syncLastCallsOnBoardUseCase.syncLastDevicesCalls(50, force = true, syncLocalCalls = true).blockingAwait() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showCalls()
        val phones = arrayOf(component.phoneFormatter.formatForDisplay("+12025550101"), component.phoneFormatter.formatForDisplay("+12025550102"))
        idleUntil { feedShows(activity, *phones) }
        assertTrue(feedShows(activity, *phones))
    }

    @Test
    fun aNumberWhoseCallsFollowAFullPageOfAnotherNumberStillHasItsRow() {
        val now = System.currentTimeMillis()
        // 51 calls of one number fill the feed's first page of 50 and open the next, which ends with the other number.
        DeviceCallLog.calls = (1..51).map { "+12025550101" to now - it * 1_000L } + ("+12025550102" to now - 60_000)
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)
        shadowOf(App.instance).grantPermissions(*CallPermissions.requiredPermissions())
        onIo { component.syncLastCallsOnBoardUseCase.syncLastDevicesCalls(60, force = true, syncLocalCalls = true).blockingAwait() }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.navigator.showCalls()
        val phones = arrayOf(component.phoneFormatter.formatForDisplay("+12025550101"), component.phoneFormatter.formatForDisplay("+12025550102"))
        idleUntil { feedShows(activity, *phones) }
        assertTrue(feedShows(activity, *phones))
    }
}
