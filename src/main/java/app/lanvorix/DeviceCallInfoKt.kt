/*
 * Turns a device call record into a CallInfoId, or null when there is no phone. A missing duration
 * becomes 0 and a missing date becomes the current time.
 */
package app.lanvorix

import app.missedcall.toSecondsIfMillis
import app.util2.PhoneFormatter
import app.util2.currentTimeMillis

internal fun DeviceCallInfo.toCallLogEntry(phoneNumberHelper: PhoneFormatter) : CallInfoId? {
  if (phone == null)
    return null

  return CallInfoId(
    phone = phoneNumberHelper.normalize(phone),
    duration = duration ?: 0,
    type = type,
    date = (date ?: currentTimeMillis()).toSecondsIfMillis()
  )
}
