/*
 * Inflates the after-call message layout once at construction, then in createView ties the view
 * model's LiveData to the list and empty view and routes list clicks back to the view model.
 * Template and sender objects handed in by the host are stored here and also passed to the view
 * model, which registers them as SMS and business card callbacks on its send controller.
 */
package belteren

import ai.sync.call.R
import android.view.View
import androidx.fragment.app.Fragment
import app.contact.actions.ContactActions
import app.di.viewmodel.ViewBoundFragmentScreen
import app.rendatec.MessageReceiver
import app.sms.SmsType
import app.ui.binding.MessagesBinding
import share.ShareContact
import com.tbruyelle.rxpermissions2.RxPermissions
import viewutil.setVisible

class AfterCallMessageView(fragment: Fragment) : ViewBoundFragmentScreen<AfterCallMessageContract>(fragment) {

    private var template: ContactActions? = null
    private var sender: RxPermissions? = null

    val containerView: View
    val binding: MessagesBinding

    init {
        // Inflated without a parent and not attached, so the view exists only as what createView
        // returns.
        containerView = inflater.inflate(R.layout.view_after_call_message, null, false)
        binding = MessagesBinding.bind(containerView)
    }

    override fun createView(): View {
        // Observers use this screen as lifecycle owner, so they stop with its lifecycle; they are
        // registered again on each createView call.
        observeViewModel()
        bindListeners()
        return containerView
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Runs the view model's reload check, which reloads messages only if the editor was opened
        // since the last load.
        viewModel.onResume()
    }

    override fun setEventHandler(template: ContactActions?) {
        viewModel.setTemplate(template)
        this.template = template
    }

    override fun setMenuListener(sender: RxPermissions?) {
        viewModel.setSender(sender)
        this.sender = sender
    }

    fun sendSms(receivers: List<MessageReceiver>, text: String) {
        viewModel.sendSms(receivers, text, SmsType.SMS)
    }

    fun shareContact(shareContact: ShareContact) {
        viewModel.onContactShared(shareContact)
    }

    private fun bindListeners() {
        binding.messageView.setSelectMsgListener { viewModel.selectMessage(it) }
        binding.messageView.setEditMsgListener { viewModel.editMessage() }
        // Tapping the empty view opens the same message editor as the list's edit action.
        binding.messageEmptyView.setOnClickListener { viewModel.editMessage() }
        binding.messageView.setWriteMsgListener { viewModel.writeMessage() }
        binding.messageView.setSendBusinessCardListener { viewModel.sendBusinessCard() }
    }

    private fun observeViewModel() {
        viewModel.messagesLiveData.observe(this) {
            binding.messageView.setMessage(it)
        }
        // Exactly one of the list and the empty view is visible at any time.
        viewModel.isEmptyLiveData.observe(this) { isEmpty ->
            binding.messageView.setVisible(!isEmpty)
            binding.messageEmptyView.setVisible(isEmpty)
        }
    }

}
