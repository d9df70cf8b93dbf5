package app.inject.data

import androidx.lifecycle.LiveData
import contacts.ContactPickerListItem
import app.account2.SelectionCache

/**
 * This adds multi-selection. Select and deselect receive the contact's uuid alongside the list
 * item.
 */
interface ContactPickerWithSelection : ContactPickerController {
    val selectionStream: SelectionCache<ContactPickerListItem.BaseContact>
    val selectionEnabled: LiveData<Boolean>

    fun onSelectContact(uuid: String, contact: ContactPickerListItem.BaseContact)
    fun clearSelection()
    fun onDeselectContact(uuid: String, contact: ContactPickerListItem.BaseContact)
}
