/*
 * Checks that a blocked call's notification unblocks the right caller even after a second blocked
 * call has left its own notification. Two contacts are stored with attrSpammer set. A ringing call
 * from each is simulated through the test telephony helpers, and each call's notification is found
 * in the shadow NotificationManager by its formatted number. The test then sends the first
 * notification's action and expects only the first contact's blocked flag to change. The stub
 * server rule, a test WorkManager and a sign-in are in place before the calls, and tearDown closes
 * the work database and the app database.
 */
package app.inject.services

import ai.sync.calls.App
import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.telephony.TelephonyManager
import androidx.work.testing.WorkManagerTestInitHelper
import contact2.Contact
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubserver.StubServerRule
import testing.idleUntil
import testing.onIo
import testing.ringingCallStartsTheService
import testing.signInForCalls
import testing.telephony

/** A blocked caller's call is ended with a notification whose "Unblock" unblocks that caller, however many were blocked after it. */
@RunWith(RobolectricTestRunner::class)
class BlockNotificationHelperTest {

    @get:Rule
    val stubServer = StubServerRule()

    private val component = App.component
    /**
     * A getter, so each read takes the shadow of the NotificationManager current at that moment.
     */
    private val notifications get() = shadowOf(App.instance.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun tearDown() {
        WorkManagerTestInitHelper.closeWorkDatabase()
        onIo { component.database.close() }
    }

    /**
     * Reads the stored contact's isBlocked flag; the !! fails the test if the contact is missing.
     */
    private fun blocked(uuid: String) = onIo { component.contactRepository.getContactIfExists(uuid).blockingGet().toNullable()!!.isBlocked }

    /** The notification that the blocked call from [phone] leaves. */
    private fun blockedCall(phone: String): Notification {
        val service = ringingCallStartsTheService(phone)
        telephony.setCallState(TelephonyManager.CALL_STATE_RINGING, phone)
        // Matches by notification text that contains the number in phoneFormatter's display form,
        // which tells the two calls' notifications apart.
        val shown = { notifications.allNotifications.firstOrNull { "${it.extras.getCharSequence(Notification.EXTRA_TEXT)}".contains(component.phoneFormatter.formatNumber(phone)) } }
        idleUntil { shown() != null }
        // The call goes idle and the service is destroyed, so the next blockedCall starts with a
        // fresh service.
        telephony.setCallState(TelephonyManager.CALL_STATE_IDLE, null)
        service.destroy()
        // Looked up again after the call ends, so the result is the notification still left in the
        // tray.
        return shown()!!
    }

    @Test
    fun unblockOnEachNotificationUnblocksItsOwnCaller() {
        WorkManagerTestInitHelper.initializeTestWorkManager(App.instance)
        signInForCalls()
        shadowOf(App.instance).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        onIo {
            // Both contacts are stored with attrSpammer set and their numbers normalized, so the
            // incoming calls match them.
            listOf("ann" to "+12025550101", "bob" to "+12025550102").forEach { (uuid, phone) ->
                component.contactRepository.saveContact(Contact.createEmpty().copy(uuid = uuid, name = uuid, attrSpammer = true,
                    phones = listOf(component.phoneFormatter.normalize(phone))), false, null).blockingAwait()
            }
        }
        val first = blockedCall("+12025550101")
        // The second caller's notification is also left in the tray, so the first notification's
        // action must name its own caller.
        blockedCall("+12025550102")

        // The first action is sent as if it were tapped.
        first.actions[0].actionIntent.send()
        idleUntil { !blocked("ann") }
        assertEquals(false, blocked("ann"))
        // bob stays blocked, which shows that the action changed only its own caller.
        assertEquals(true, blocked("bob"))
    }
}
