/*
 * Builds a contacts-provider phone lookup URI by appending the encoded number to PhoneLookup's
 * filter URI.
 */
package app.contacts

import android.net.Uri
import android.provider.ContactsContract

public object PhoneLookupUri {
    fun buildLookupUri(phoneNumber: String): Uri =
        Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber))
}
