/*
 * Contract for the share-contacts presenter: it lists SearchListItem rows, reacts to contact
 * search events, reports SMS status as LiveData and sends the business card to the chosen
 * receivers.
 */
package app.businesscard.search

import androidx.lifecycle.LiveData
import app.injection.receiver.SmsStatus
import app.list.ItemListViewModel
import app.sms.SmsType
import app.rendatec.MessageReceiver
import contactsearch.adapter.ContactSearchListener

interface ShareContactsPresenter : ItemListViewModel<SearchListItem>, ContactSearchListener {
    fun attachView(view: ShareContactsView?)

    fun showContacts(permissions: com.tbruyelle.rxpermissions2.RxPermissions?)

    fun getStatus(): LiveData<SmsStatus>

    fun sendBusinessCard(receiverPhones: List<MessageReceiver>, message: String, type: SmsType)
}
