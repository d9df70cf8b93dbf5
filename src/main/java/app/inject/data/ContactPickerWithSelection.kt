/*
 * Extends the picker controller with multi-selection: a cache of selected contacts, a flag for
 * whether selection is enabled, and calls to select, deselect by uuid, or clear all.
 */
package app.inject.data

import androidx.lifecycle.LiveData
import app.contacts7.ContactListItem
import app.account2.SelectionCache

interface ContactPickerWithSelection : ContactPickerController {
    val selectionStream: SelectionCache<ContactListItem.BaseContact>
    val selectionEnabled: LiveData<Boolean>

    fun onSelectContact(uuid: String, contact: ContactListItem.BaseContact)
    fun clearSelection()
    fun onDeselectContact(uuid: String, contact: ContactListItem.BaseContact)
}
