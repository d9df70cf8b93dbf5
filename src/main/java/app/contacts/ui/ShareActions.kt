/*
 * Joins the SMS share and SMS dialog contracts with messaging, email and call-screen navigation
 * for the contacts screen.
 */
package app.contacts.ui

import app.businesscard4.SmsShareContract
import app.di.billing.SmsDialogs

interface ShareActions : SmsShareContract, SmsDialogs {
    fun openMessages()
    fun sendEmail(email: String?, bccEmails: List<String>)
    fun openCallScreen(contactId: String, contactWorkspaceId: String?, phoneNumber: String)
}
