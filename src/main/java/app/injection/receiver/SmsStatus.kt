/*
 * Lifecycle states of an outgoing SMS, from scheduling to final outcome.
 */
package app.injection.receiver

enum class SmsStatus {
    SCHEDULING,

    SENDING,

    SENT,

    SENT_CONFIRMED,

    CANCELED,

    ERROR,

    DELIVERED,
}
