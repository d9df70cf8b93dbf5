package app.sim

import app.util2.PhoneFormatter

fun isSameSimCard(
    id: SimCardId,
    otherId: SimCardId,
    phoneNumberHelper: PhoneFormatter
): Boolean {
    // True for the same subscription, or when both numbers are present and PhoneFormatter matches
    // them. A null number never matches.
    return id.subscriptionId == otherId.subscriptionId ||
            id.number != null &&
            otherId.number != null &&
            phoneNumberHelper.samePhoneNumber(id.number, otherId.number)
}
