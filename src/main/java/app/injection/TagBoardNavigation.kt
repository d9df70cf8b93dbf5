/*
 * Declares what a tag board screen hands off to its host: picking and editing contacts, dialling,
 * texting, emailing, sharing intents, and confirmations that run a removal callback. It also takes
 * in the SMS sharing, SMS dialog and permission-denied contracts.
 */
package app.injection

import android.content.Intent
import app.businesscard4.SmsShareContract
import app.di.billing.SmsDialogs
import app.tags.Tag
import tag.autosave.PermissionDeniedCallback

interface TagBoardNavigation : SmsShareContract, SmsDialogs, PermissionDeniedCallback {
    fun openContactPicker(tag: Tag)

    fun dialPhoneNumber(phoneNumber: String)

    fun sendSms(phoneNumber: String)

    fun sendEmail(subject: String?, bccEmails: List<String>)

    fun shareIntent(intent: Intent)

    fun openContactEditor(contactUuid: String)

    fun showRemoveConfirmation(contactName: String, removeCallback: () -> Unit)

    fun showDeleteConfirmation(columnName: String, removeCallback: () -> Unit)
}
