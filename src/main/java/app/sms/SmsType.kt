/*
 * Lists two SMS kinds: SMS and BUSINESS_CARD_SMS.
 */
package app.sms

enum class SmsType {
    SMS,
    BUSINESS_CARD_SMS
}
