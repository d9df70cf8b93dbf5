/*
 * Write side that feeds SMS status changes keyed by phone number.
 */
package app.injection.receiver

interface PhoneStatusWriter {
    fun updatePhoneStatus(phoneNumber: String, status: SmsStatus)
}
