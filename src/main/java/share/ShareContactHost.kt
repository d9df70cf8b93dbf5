/*
 * Implemented by a Context, which the context getter casts to; shareContacts does nothing by
 * default.
 */
package share

import android.content.Context

interface ShareContactHost {
    val context: Context
        get() = this as Context

    fun shareContact(contact: ShareContact)

    fun shareContacts(shareContacts: List<ShareContact>) {
    }
}
