/*
 * Navigation contract for contact screens. It adds contact details, tasks, dialing, email and
 * contact info to the SMS sharing and dialog operations it inherits.
 */
package navigation

import app.businesscard4.SmsShareContract
import app.di.billing.SmsDialogs

interface ContactNavigation : SmsShareContract, SmsDialogs {
    fun openContactDetails(uuid: String, businessCardUuid: String?)

    fun openTaskForContact(contactUuid: String, contactNumberUuid: String?)

    fun dialPhoneNumber(phoneNumber: String)

    fun sendEmail(errorMessage: String?, bccEmails: List<String>)

    fun openContactInfo(contactUuid: String)
}
