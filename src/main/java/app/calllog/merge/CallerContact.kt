/*
 * Pairs a nullable ContactDC and CallerInfo list with an optional device contact and an
 * ExtendedContact defaulting to null.
 */
package app.calllog.merge

import app.contacts.dao.ExtendedContact
import app.contacts.remote.ContactDC
import app.di.caller.CallerInfo
import contacts2.SimpleDeviceContact

data class CallerContact(
  val contact: ContactDC?,
  val callers: List<CallerInfo>,
  val deviceContact: SimpleDeviceContact?,
  val localContact: ExtendedContact? = null
)
