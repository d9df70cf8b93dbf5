/*
 * Read-only source of blocked contacts for the fragment.
 */
package app.di.facade

import androidx.lifecycle.LiveData
import contact2.Contact

interface BlockedContactsProvider {
    val blockedContacts: LiveData<List<Contact>>
}
