/*
 * Backs the after-call message screen. On creation it subscribes to the current call's info and
 * loads saved messages together with whether a published business card exists, then publishes the
 * combined list through LiveData. User actions such as picking a message, writing one or sending a
 * card return early until call info has arrived, and are otherwise delegated to the send-message
 * controller, which also receives the template and sender callbacks. Opening the editor sets a
 * flag so that the next onResume reloads the list. Subscriptions are passed to
 * addToCompositeDisposable, and onCleared resets the controller.
 */
package belteren

import ai.sync.base.ui.mvvm.BaseViewModel
import android.annotation.SuppressLint
import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallFullInfo
import app.contact.actions.ContactActions
import app.di.billing.SendMessageController
import app.injection.receiver.SmsScheduler
import app.message2.MessageActions
import app.businesscard5.BusinessCardReader
import app.sms.SmsType
import app.rendatec.MessageReceiver
import app.util2.observeOnMainObservable
import app.util2.onErrorLogAndEmpty as onErrorResumeDefault
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeMaybeOnMain
import app.util2.subscribeObservableOnIo
import analytics.AnalyticsTracker
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.rxkotlin.zipWith
import message.editor.MessageEditor
import share.ShareContact
import app.message.Message
import com.tbruyelle.rxpermissions2.RxPermissions
import aftercall2.CallInfoSource

@SuppressLint("StaticFieldLeak")
class AfterCallMessageViewModel(
    private val loadInfoUseCase: CallInfoSource,
    private val messageNavigation: MessageActions,
    private val messageUseCase: MessageEditor,
    private val getBusinessCardUseCase: BusinessCardReader,
    private val smsAssistantManager: SmsScheduler,
    private val analyticsTracker: AnalyticsTracker,
    private val smsDelegate: SendMessageController
) : BaseViewModel(), AfterCallMessageContract {

    override val messagesLiveData: MutableLiveData<List<SmsListItem>> = MutableLiveData()
    override val isEmptyLiveData: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Message texts in display order, replaced on each load and read only through
     * buildMessageList.
     */
    private var messages: List<String> = ArrayList()

    private var selectedTemplate: ContactActions? = null
    private var sender: RxPermissions? = null

    /**
     * Null until the call info stream emits; each send action returns early while it is null.
     */
    private var callInfo: CallFullInfo? = null

    // Set when the message editor is opened so the list is reloaded on resume
    private var pendingReload = false

    init {
        // Starts as not empty, so the list view shows before the first load finishes.
        isEmptyLiveData.value = false
        observeCallInfo()
        loadMessages()
    }

    private fun hasCallInfo(): Boolean {
        return callInfo != null
    }

    private fun buildMessageList(): List<SmsListItem> {
        // With saved messages A and B this gives AddMessageItem, Send(A), Send(B), SpacerItem;
        // with none, only the add and spacer items remain.
        return listOf(SmsListItem.AddMessageItem) + messages.map(SmsListItem::Send) + SmsListItem.SpacerItem
    }

    private fun observeCallInfo() = addToCompositeDisposable(
        loadInfoUseCase.callInfoStream
            .subscribeObservableOnIo()
            .observeOnMainObservable()
            .onErrorResumeDefault()
            .subscribeBy { callInfo = it }
    )

    private fun loadMessages() {
        val messagesSource = messageUseCase.getAllMessage()
        val hasCardSource = getBusinessCardUseCase.observePublishedBusinessCard().toMaybe()
        addToCompositeDisposable(
            messagesSource.zipWith(hasCardSource)
                .subscribeMaybeOnMain { (list, hasBusinessCard) ->
                    // Most recently used messages first
                    messages = list.sortedWith { first, second -> compareValues(second.timeUse, first.timeUse) }
                        .map(Message::message)
                    val visible = buildMessageList()
                    // Example: with a published card, the list starts BusinessCardItem,
                    // AddMessageItem, then the messages; without one it starts at AddMessageItem.
                    messagesLiveData.value = if (hasBusinessCard) {
                        listOf(SmsListItem.BusinessCardItem) + visible
                    } else {
                        visible
                    }
                    // Emptiness counts only saved messages, not the fixed items added around them.
                    isEmptyLiveData.value = messages.isEmpty()
                }
        )
    }

    override fun editMessage() {
        // Set before navigating, so the reload happens when the screen resumes after the editor.
        pendingReload = true
        messageNavigation.openEditMessages()
    }

    override fun sendBusinessCard() {
        if (!hasCallInfo()) return
        // Shares the contact to the call's number, then cancels any SMS scheduled for that same
        // number.
        smsDelegate.sendBusinessCardDelegate.shareContactWithPhone(callInfo!!.contact, callInfo!!.call.phoneNumber)
        smsAssistantManager.cancelSms(callInfo!!.call.phoneNumber)
    }

    override fun selectMessage(message: String) {
        if (!hasCallInfo()) return
        // Use of the message is recorded before sending, which moves it to the front on the next
        // sorted load.
        addToCompositeDisposable(
            messageUseCase.increment(message)
                .subscribeCompletableOnMain {
                    // Rechecked because this callback runs only after the increment completes.
                    if (!hasCallInfo()) return@subscribeCompletableOnMain
                    analyticsTracker.trackEvent("after_call_send_sms")
                    smsDelegate.sendSmsDelegate.sendFromCall(callInfo!!, message)
                }
        )
    }

    override fun onContactShared(sharedContact: ShareContact) {
        smsDelegate.sendBusinessCardDelegate.shareSharedContact(sharedContact)
    }

    override fun onContactsShared(contacts: List<ShareContact>) {
        smsDelegate.sendBusinessCardDelegate.shareContacts(contacts)
    }

    override fun setSender(sender: RxPermissions?) {
        this.sender = sender
        smsDelegate.setBusinessCardCallback(sender)
    }

    override fun sendSms(receivers: List<MessageReceiver>, message: String, type: SmsType) {
        smsDelegate.sendMessage(receivers, message, type)
    }

    override fun onResume() {
        // Reloads at most once per editor opening; the flag clears as soon as the load starts, not
        // when it finishes.
        if (pendingReload) {
            loadMessages()
            pendingReload = false
        }
    }

    override fun writeMessage() {
        if (!hasCallInfo()) return
        analyticsTracker.trackEvent("after_call_send_sms")
        // No message text is given here, unlike selectMessage, which passes the chosen text.
        smsDelegate.sendSmsDelegate.sendFromCall(callInfo!!)
    }

    override fun onCleared() {
        super.onCleared()
        // Clears the controller's state when this view model is destroyed.
        smsDelegate.reset()
    }

    override fun setTemplate(template: ContactActions?) {
        selectedTemplate = template
        // The controller receives the template as its SMS callback; a null template is passed on
        // unchanged.
        smsDelegate.setSmsCallback(template)
    }

    companion object
}
