package ai.sync.calls.businesscard.feature.searchcontact

import ai.sync.calls.businesscard.feature.search.SearchActivity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.DialogFragment
import app.businesscard.search.SearchListItem
import app.businesscard.search.ShareContactsPresenter
import app.businesscard.search.ShareContactsView
import app.rendatec.MessageReceiver
import app.sms.SendSmsInputDialogFragment
import app.sms.SmsType
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Picks the contacts to send the business card to (opened from the card editor and the card
 * view): the contacts found for the typed query, shown once the contacts permission is there. The
 * message written in the send dialog goes to the picked contacts with the card.
 */
class SearchContactActivity : SearchActivity<SearchListItem, ShareContactsPresenter>(), SendSmsInputDialogFragment.SendSmsListener {

    lateinit var view: ShareContactsView

    lateinit var permissions: RxPermissions

    override fun onStart() {
        super.onStart()
        viewModel.attachView(view)
        viewModel.showContacts(permissions)
        view.onStart()
    }

    override fun onStop() {
        super.onStop()
        // Detached while stopped, so no result reaches a screen that is not shown.
        viewModel.attachView(null)
    }

    override fun onSendSms(dialog: DialogFragment, receivers: List<MessageReceiver>, message: String, type: SmsType) {
        viewModel.sendBusinessCard(receivers, message, type)
    }

    companion object {
        fun createIntent(context: Context): Intent = Intent(context, SearchContactActivity::class.java)
    }
}
