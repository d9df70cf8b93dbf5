/*
 * Combines SMS dialogs with contact sharing and opening the business card editor; both share
 * methods default to doing nothing.
 */
package app.businesscard4

import app.di.billing.SmsDialogs
import share.ShareContact

interface SmsShareContract : SmsDialogs {
    fun shareContacts(shareContacts: List<ShareContact>, text: String){

    }
    fun shareContact(shareContact: ShareContact, text: String){

    }
    fun openEditBusinessCard()

}
