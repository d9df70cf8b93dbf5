/*
 * Keeps live SMS status streams in two maps of BehaviorSubjects, one keyed by message UUID and one
 * by phone number normalized with normalizeDigits. Both follow one lifecycle: SCHEDULING opens a
 * stream, SENDING, SENT and SENT_CONFIRMED are pushed into it, and ERROR, CANCELED or DELIVERED
 * remove it and push that last status. Observers get the subject from observeByUuid or
 * observeByPhone and see the latest status at once.
 */
package app.injection.receiver

import app.util2.PhoneFormatter
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.ConcurrentHashMap

class SmsStatusTracker(
    private val phoneNumberHelper: PhoneFormatter,
    ) :
    PhoneStatusSource, PhoneStatusWriter, SmsStatusByUuidListener, UuidStatusSource {

    // Key: normalized phone number, Value: BehaviorSubject for multiple subscribers
    private val phoneStatusSubjects = ConcurrentHashMap<String, BehaviorSubject<SmsStatus>>()

    // Key: SMS UUID, Value: BehaviorSubject for multiple subscribers
    private val uuidStatusSubjects = ConcurrentHashMap<String, BehaviorSubject<SmsStatus>>()

    // ========== SmsStatusByUuidListener (by SMS UUID) ==========

    override fun onStatusChanged(smsUuid: String, status: SmsStatus) {
        // Example: SCHEDULING for u1 creates a subject holding SCHEDULING, SENDING is pushed,
        // DELIVERED removes it and is pushed, and observeByUuid(u1) then returns null.
        when (status) {
            SmsStatus.ERROR, SmsStatus.CANCELED, SmsStatus.DELIVERED -> completeForUuid(smsUuid, status)
            SmsStatus.SCHEDULING -> createUuidSubject(smsUuid, status)
            SmsStatus.SENDING, SmsStatus.SENT, SmsStatus.SENT_CONFIRMED ->
                emitForUuid(smsUuid, status)
        }
    }

    /**
     * Null before SCHEDULING and after a final status has removed the entry.
     */
    override fun observeByUuid(smsUuid: String): Observable<SmsStatus>? =
        uuidStatusSubjects[smsUuid]

    private fun emitForUuid(smsUuid: String, status: SmsStatus) {
        // Statuses for a UUID with no open subject are dropped.
        uuidStatusSubjects[smsUuid]?.onNext(status)
    }

    private fun completeForUuid(smsUuid: String, status: SmsStatus) {
        // Stop tracking, then emit the final status
        val subject = uuidStatusSubjects.remove(smsUuid)
        subject?.let {
            // Subscribers already holding the removed subject still receive this final status.
            it.onNext(status)
        }
    }

    private fun createUuidSubject(smsUuid: String, status: SmsStatus) {
        // A repeated SCHEDULING replaces the subject, leaving earlier subscribers on the old one
        // with no further updates.
        uuidStatusSubjects[smsUuid] = BehaviorSubject.createDefault(status)
    }

    // ========== PhoneStatusWriter (by phone number) ==========

    override fun updatePhoneStatus(phoneNumber: String, status: SmsStatus) {
        // Same lifecycle as onStatusChanged, with keys normalized on every read and write, so any
        // inputs normalizeDigits maps to one string share a stream.
        when (status) {
            SmsStatus.ERROR, SmsStatus.CANCELED, SmsStatus.DELIVERED -> completeForPhone(phoneNumber, status)
            SmsStatus.SCHEDULING -> createPhoneSubject(phoneNumber, status)
            SmsStatus.SENDING, SmsStatus.SENT, SmsStatus.SENT_CONFIRMED ->
                emitForPhone(phoneNumber, status)
        }
    }

    // ========== PhoneStatusSource (observe by phone number) ==========

    override fun observeByPhone(phoneNumber: String): Observable<SmsStatus>? =
        phoneStatusSubjects[normalizePhone(phoneNumber)]

    private fun emitForPhone(phoneNumber: String, status: SmsStatus) {
        phoneStatusSubjects[normalizePhone(phoneNumber)]?.onNext(status)
    }

    private fun completeForPhone(phoneNumber: String, status: SmsStatus) {
        // Stop tracking, then emit the final status
        val subject = phoneStatusSubjects.remove(normalizePhone(phoneNumber))
        subject?.let {
            it.onNext(status)
        }
    }

    private fun createPhoneSubject(phoneNumber: String, status: SmsStatus) {
        phoneStatusSubjects[normalizePhone(phoneNumber)] = BehaviorSubject.createDefault(status)
    }

    // ========== Phone number normalization ==========

    private fun normalizePhone(phoneNumber: String) = phoneNumberHelper.normalizeDigits(phoneNumber)
}
