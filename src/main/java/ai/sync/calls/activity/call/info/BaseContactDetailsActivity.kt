package ai.sync.calls.activity.call.info

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.account2.AccountPickerHelper
import app.account2.showToastRes
import app.contact.details.ContactDetailsView
import app.contact.details.ContactLinkChanges
import app.contactdetails.CallInfoArgs
import app.nortevex.ContactMeetingStateManager
import businesscard.BusinessCardSharePresenter
import com.tbruyelle.rxpermissions2.RxPermissions
import dagger.android.AndroidInjection
import share.ShareContact
import share.ShareContactHost

/**
 * A screen of one contact's details, opened with CallInfoArgs under "call_info" (and AdArgs under
 * "ad_info"), which ContactDetailsFactories read: it hosts the fragment that [createFragment] makes,
 * under a toolbar with the contact's name and actions (call, SMS, share, save to the phonebook,
 * delete) that the activity-scoped [router] carries out.
 */
abstract class BaseContactDetailsActivity : AppCompatActivity(), ShareContactHost {

    /** The view that [router] sends, dials, confirms and closes through. */
    lateinit var analytics: BusinessCardSharePresenter
    lateinit var dialogs: ContactMeetingStateManager
    lateinit var options: RxPermissions
    lateinit var presenter: CallInfoArgs
    /** The activity-scoped ContactInfoViewModel. */
    lateinit var router: ContactDetailsView
    lateinit var shareHandler: ShareBusinessCardHandler
    /** The screen's one ContactLinkChanges: its fragments follow the contact through it. */
    lateinit var viewState: ContactLinkChanges

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        viewState.restoreState(savedInstanceState)
        setContentView(R.layout.activity_contact_details)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        router.setFilter(analytics)
        router.bindActions(options)
        router.getTitle().observe(this) { title = it }
        router.isLoading().observe(this) { invalidateOptionsMenu() }
        router.getContactLink().observe(this) { showToastRes(R.string.contact_not_found) }
        dialogs.onCreate(this, savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, createFragment())
                .commit()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.contact_details, menu)
        return true
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // A contact that is in the address book already has nothing to save.
        menu.findItem(R.id.action_save_to_phonebook).isVisible = router.isLoading().value == false
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_call -> router.call()
            R.id.action_sms -> router.refresh()
            R.id.action_share -> router.showDialog()
            R.id.action_delete -> router.delete()
            R.id.action_save_to_phonebook -> {
                // Without a default address-book account the user picks one first.
                val account = router.getMenu()
                if (account != null) router.setContactLink(account) else AccountPickerHelper.launchFromActivity(this)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK && AccountPickerHelper.isAccountPickerRequest(requestCode)) {
            AccountPickerHelper.parseAccountResult(data)?.let { account ->
                router.setCallType(account)
                router.setContactLink(account)
            }
        } else if (!dialogs.handleActivityResult(requestCode, resultCode)) {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The share chooser's SMS entry reopens this screen with the contacts to send the card to.
        shareHandler.handle(this, intent)
    }

    override fun shareContact(contact: ShareContact) = router.onContactShared(contact)

    override fun shareContacts(shareContacts: List<ShareContact>) = router.onContactsShared(shareContacts)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewState.saveState(outState)
        dialogs.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        dialogs.onDestroy(this)
        viewState.clear()
        super.onDestroy()
    }
}
