/*
 * Two SIM ids match when their subscription ids are equal. Otherwise they match when both numbers
 * are non-null and PhoneFormatter deems them the same number.
 */
package app.sim

import app.util2.PhoneFormatter

fun SimCardId.isSameSimCard(
    otherId: SimCardId,
    phoneNumberHelper: PhoneFormatter
): Boolean {
    return subscriptionId == otherId.subscriptionId ||
            number != null &&
            otherId.number != null &&
            phoneNumberHelper.samePhoneNumber(number, otherId.number)
}
