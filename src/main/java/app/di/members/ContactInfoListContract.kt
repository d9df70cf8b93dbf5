/*
 * Declares a contact list that can expand and send SMS messages: the items and their see-more
 * state travel together in one LiveData, while the permission source and the SMS callbacks are set
 * from outside.
 */
package app.di.members

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.contact.list.SendSmsListener
import app.sms.SmsType
import app.rendatec.MessageReceiver
import contact2.ContactExtendedData

interface ContactInfoListContract : SendSmsListener {
    /**
     * Typed as mutable, so any holder of the contract can also write the state.
     */
    val state: MutableLiveData<State>
    val expandable: LiveData<Boolean>

    fun loadContacts()
    fun toggleExpanded()
    fun setSelectedSource(value: com.tbruyelle.rxpermissions2.RxPermissions?)
    fun sendMessage(
        receivers: List<MessageReceiver>,
        message: String,
        type: SmsType
    )

    fun setView(value: SendSmsCallbacks?)

    data class State(
        val list: List<ContactExtendedData.ContactItem>,
        val seeMoreState: SeeMoreState
    )

    /**
     * DISABLED when every item fits in the collapsed list; otherwise SEE_MORE while collapsed and
     * SEE_LESS while expanded.
     */
    enum class SeeMoreState {
        DISABLED, SEE_MORE, SEE_LESS
    }
}
