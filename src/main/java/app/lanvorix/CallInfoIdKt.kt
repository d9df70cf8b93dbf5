/*
 * Builds a CallInfo's CallInfoId key from the normalized phone rather than the raw number, with
 * duration, type and date.
 */
package app.lanvorix

fun CallInfo.toCallInfoId(): CallInfoId {
    return CallInfoId(
        phone = normalizedPhone,
        duration = duration,
        type = callType,
        date = callDate
    )
}
