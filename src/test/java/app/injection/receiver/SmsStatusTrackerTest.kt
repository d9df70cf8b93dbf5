/*
 * Checks SmsStatusTracker's status streams, keyed by SMS uuid or by phone number. A stream exists
 * only after a SCHEDULING status. It passes on each later status and is gone after a final one.
 * Phone keys are brought to one form through PhoneFormatter.
 */
package app.injection.receiver

import app.util2.PhoneFormatter
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmsStatusTrackerTest {

    private val tracker = SmsStatusTracker(PhoneFormatter(RuntimeEnvironment.getApplication()))

    @Test
    fun aScheduledSmsReportsEachStatusUntilItIsDelivered() {
        tracker.onStatusChanged("sms-1", SmsStatus.SCHEDULING)
        // The test subscribes after SCHEDULING and still receives it, so a new subscriber gets the
        // latest status.
        val statuses = tracker.observeByUuid("sms-1")!!.test()

        tracker.onStatusChanged("sms-1", SmsStatus.SENDING)
        tracker.onStatusChanged("sms-1", SmsStatus.SENT)
        tracker.onStatusChanged("sms-1", SmsStatus.DELIVERED)

        statuses.assertValues(SmsStatus.SCHEDULING, SmsStatus.SENDING, SmsStatus.SENT, SmsStatus.DELIVERED)
        // DELIVERED ends tracking, so observeByUuid now returns null.
        assertNull("a delivered SMS is no longer tracked", tracker.observeByUuid("sms-1"))
    }

    @Test
    fun statusesOfAnUnscheduledSmsAreDropped() {
        // SENT with no earlier SCHEDULING creates no stream.
        tracker.onStatusChanged("sms-2", SmsStatus.SENT)
        assertNull(tracker.observeByUuid("sms-2"))
    }

    @Test
    fun differentlyWrittenNumbersShareOneStream() {
        tracker.updatePhoneStatus("+1 (202) 555-0143", SmsStatus.SCHEDULING)
        val statuses = tracker.observeByPhone("+12025550143")!!.test()

        // The same number written another way reaches the same stream.
        tracker.updatePhoneStatus("+1 202-555-0143", SmsStatus.ERROR)

        statuses.assertValues(SmsStatus.SCHEDULING, SmsStatus.ERROR)
        // ERROR also ends tracking, so the phone stream is removed.
        assertNull(tracker.observeByPhone("+12025550143"))
    }
}
