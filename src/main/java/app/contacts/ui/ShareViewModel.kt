/*
 * Describes the view model behind the contacts share screen. It publishes one-shot UI events, the
 * permission state, the loading state and ContactsState through LiveData. It also combines the
 * contacts view, share listener and sync state contracts.
 */
package app.contacts.ui

import androidx.lifecycle.LiveData
import app.calls.sync.SyncStateSource
import app.livedata.UnitLiveEvent
import app.sms.SmsType
import app.rendatec.MessageReceiver
import sylano.adapter.ContactsView
import contact.model.ListItem
import com.tbruyelle.rxpermissions2.RxPermissions as ContactFilter
import share.ShareContactListener

interface ShareViewModel :
    ContactsView,
    ShareContactListener,
    SyncStateSource {

    val uiState: UnitLiveEvent
    val hasPermission: LiveData<Boolean>
    val isLoading: LiveData<Boolean>
    val contacts: LiveData<ContactsState>

    fun setFilter(filter: ContactFilter?)
    fun refreshState()
    fun sendMessage(
        receivers: List<MessageReceiver>,
        text: String,
        messageType: SmsType
    )
    /**
     * Takes a nullable ShareActions, so callers can pass null as well as a navigator.
     */
    fun setNavigator(navigation: ShareActions?)
    fun onContactClick(item: ListItem.NamedContactItem)
    fun onBackPressed()
    fun finishScreen()
}
