/*
 * Defines the contact details screen state and actions. The screen observes title, volume, loading
 * and link events as LiveData, and sends input back through setters and the call, delete and
 * refresh actions.
 */
package app.contact.details

import com.tbruyelle.rxpermissions2.RxPermissions as ActionsPresenter
import androidx.lifecycle.LiveData
import businesscard.BusinessCardSendView
import app.contacts.device.SystemContactsAccount
import app.livedata.UnitLiveEvent as MessageQueue
import app.sms.SmsType as MessageType
import share.ShareContactListener
import app.rendatec.MessageReceiver as SocialMediaMessage

interface ContactDetailsView : ShareContactListener {

    fun getTitle(): LiveData<String>

    fun getVolume(): LiveData<Float>

    fun setTitle(title: String)

    fun setProgress(value: Float)

    fun isLoading(): LiveData<Boolean>

    /**
     * Returns a UnitLiveEvent, which carries a signal with no payload.
     */
    fun getContactLink(): MessageQueue

    fun showDialog()

    fun getMenu(): SystemContactsAccount?

    fun setContactLink(contactLink: SystemContactsAccount)

    fun setCallType(callType: SystemContactsAccount?)

    fun setFilter(filter: BusinessCardSendView?)

    fun bindActions(actions: ActionsPresenter?)

    fun call()

    fun delete()

    /**
     * The phone and type apply to the whole list of notes passed in.
     */
    fun updateNotes(notes: List<SocialMediaMessage>, phone: String, type: MessageType)

    fun refresh()

}
