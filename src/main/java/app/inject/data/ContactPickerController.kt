/*
 * Declares what a contact picker screen drives: an optional view, observable list state,
 * back-press events, and callbacks for resume, search text, back and contact clicks.
 */
package app.inject.data

import androidx.lifecycle.LiveData
import app.contacts7.ContactListItem
import app.livedata.UnitLiveEvent

interface ContactPickerController {
    var view: ContactPickerView?
    val listState: LiveData<ListState>
    val backPressedDispatcher: UnitLiveEvent

    fun onBackPressed()
    fun onResume()
    fun onSearchTextChanged(text: String?)
    fun onContactClicked(contact: ContactListItem.BaseContact)
}
