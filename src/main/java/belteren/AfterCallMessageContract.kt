/*
 * Declares the LiveData the after-call screen observes and the actions it forwards to its view
 * model. Shared contacts also arrive through the inherited listener callbacks.
 */
package belteren

import androidx.lifecycle.MutableLiveData
import app.contact.actions.ContactActions
import app.rendatec.MessageReceiver
import app.sms.SmsType
import share.ShareContactListener
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Contract between AfterCallMessageView and its view model. It also receives shared contacts through
 * ShareContactListener.
 */
interface AfterCallMessageContract : ShareContactListener {

    val messagesLiveData: MutableLiveData<List<SmsListItem>>
    /**
     * True when no saved messages exist; the view then shows the empty view instead of the list.
     */
    val isEmptyLiveData: MutableLiveData<Boolean>

    fun editMessage()

    fun sendBusinessCard()

    fun selectMessage(message: String)

    fun setTemplate(template: ContactActions?)

    fun setSender(sender: RxPermissions?)

    fun sendSms(receivers: List<MessageReceiver>, message: String, type: SmsType)

    fun writeMessage()

    fun onResume()

}
