/*
 * Checks SmsDeliveryStatusObserver against the app's SmsStatusTracker. The tracker's status
 * changes feed the observer's stream for each followed message, and buildCombinedStatusMessage
 * turns several receivers' statuses into one toast text. Both objects come from App.component, so
 * a change reported to the tracker reaches this same observer.
 */
package app.sms.status

import ai.sync.call.R
import ai.sync.calls.App
import android.content.Context
import app.injection.receiver.SmsStatus
import app.rendatec.MessageReceiver
import app.rendatec.SmsMessage
import app.sms.status.SmsDeliveryStatusObserver.Companion.buildCombinedStatusMessage
import app.sms.status.SmsDeliveryStatusObserver.ReceiverSmsMessageStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.idleUntil

/** The sent messages' delivery: each receiver's status until it is final, and the toast text for several. */
@RunWith(RobolectricTestRunner::class)
class SmsDeliveryStatusObserverTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private val tracker = App.component.smsStatusTracker
    private val observer = App.component.smsDeliveryStatusObserver
    private val anna = MessageReceiver("+1 202 555 0101", "contact-1", "Anna")
    private val ben = MessageReceiver("+1 202 555 0102", "contact-2", "Ben")

    @Test
    fun eachMessageIsFollowedByItsUuidUntilItsStatusIsFinal() {
        // Both messages are scheduled with the tracker before observing, since a uuid it has never
        // seen is not followed.
        tracker.onStatusChanged("sms-1", SmsStatus.SCHEDULING)
        tracker.onStatusChanged("sms-2", SmsStatus.SCHEDULING)
        // sms-3 has no receiver and is left out of the result.
        val statuses = observer.observeStatusesForMessages(
            listOf(SmsMessage(anna, "sms-1"), SmsMessage(ben, "sms-2"), SmsMessage(null, "sms-3"))
        )!!.test()

        tracker.onStatusChanged("sms-1", SmsStatus.DELIVERED)
        tracker.onStatusChanged("sms-2", SmsStatus.ERROR)

        // The stream completes once every followed message is final; its last emission holds each
        // receiver's latest status.
        idleUntil { statuses.isTerminated }
        statuses.assertComplete()
        assertEquals(
            listOf(ReceiverSmsMessageStatus(anna, SmsStatus.DELIVERED, "sms-1"), ReceiverSmsMessageStatus(ben, SmsStatus.ERROR, "sms-2")),
            statuses.values().last()
        )
    }

    @Test
    fun nothingToFollowGivesNoStream() {
        // An unscheduled uuid and a message with neither receiver nor uuid leave nothing to
        // follow, so the result is null instead of a stream.
        assertNull(observer.observeStatusesForMessages(listOf(SmsMessage(anna, "never-scheduled"), SmsMessage(null, null))))
    }

    @Test
    fun theToastForSeveralCountsTheDeliveredOnesOnceAllAreFinal() {
        fun of(vararg s: SmsStatus) = s.map { ReceiverSmsMessageStatus(anna, it, null) }
        // All delivered gives the delivered_all text, and one delivered with one canceled gives
        // delivered_some with 1. One delivered while one still sends gives delivered_to with 1,
        // and none delivered, with one sending and one failed, gives null.
        assertEquals(context.getString(R.string.send_sms_multiple_status_delivered_all), buildCombinedStatusMessage(context, of(SmsStatus.DELIVERED, SmsStatus.DELIVERED)))
        assertEquals(context.getString(R.string.send_sms_multiple_status_delivered_some, 1), buildCombinedStatusMessage(context, of(SmsStatus.DELIVERED, SmsStatus.CANCELED)))
        assertEquals(context.getString(R.string.send_sms_multiple_status_delivered_to, 1), buildCombinedStatusMessage(context, of(SmsStatus.DELIVERED, SmsStatus.SENDING)))
        assertNull(buildCombinedStatusMessage(context, of(SmsStatus.SENDING, SmsStatus.ERROR)))
    }
}
