/*
 * Declares the navigation and dialog actions that a contact screen can trigger, on top of the SMS
 * sharing and SMS dialog contracts it extends. Screens depend on this interface instead of on
 * activities or fragments directly.
 */
package app.contact.actions

import app.businesscard4.SmsShareContract
import app.nortevex.ContactMeetingInfo
import app.di.billing.SmsDialogs

interface ContactActions : SmsShareContract, SmsDialogs {
    fun openEditTags(contactUuid: String)
    fun showSuggestNameDialog(callback: (String) -> Unit)
    fun openContact(uuid: String)
    fun startCall(phoneNumber: String, phone: String?, detailsTab: String?)
    fun openCallHistory(phone: String)
    fun addMeetingToCalendar(contactMeetingInfo: ContactMeetingInfo)
    fun showBlockCallerMessage()
    fun openFullReport(
        callUuid: String,
        contactUuid: String,
        sipCallUuid: String?,
        contactPhone: String,
        allowSpeakerLabelsEdition: Boolean
    )

    fun openCallReport(
        callUuid: String,
        contactUuid: String,
        contactPhone: String
    )

    fun showSmsPermissionRationale(resultListener: (Boolean) -> Unit)
    fun openAutoMessagesSettings()
    fun showInfoDialog()
    fun close()
}
