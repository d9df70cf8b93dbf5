/*
 * Exposes the picker's list state and lets the view add, remove and commit the contacts selected
 * for blocking.
 */
package app.di.modules

import androidx.lifecycle.LiveData
import app.contacts6.ListState
import contacts2.SimpleDeviceContact

interface ContactPickerActions {

    val state: LiveData<ListState>

    fun disableSelectedCallers()
    fun addSelectedContact(deviceContact: SimpleDeviceContact)
    fun removeSelectedContact(deviceContact: SimpleDeviceContact)

}
