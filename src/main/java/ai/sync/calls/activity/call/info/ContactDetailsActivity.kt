/*
 * Holds the contact details screen. createFragment supplies a new ContactDetailsFragment, and
 * createIntent builds the intent that opens this activity with its call and ad arguments.
 */
package ai.sync.calls.activity.call.info

import ai.sync.calls.contact.ContactDetailsFragment
import android.content.Context
import android.content.Intent
import app.contactdetails.AdArgs
import app.contactdetails.CallInfoArgs

/** The contact details screen (activity, info and full report tabs): it hosts ContactDetailsFragment. */
class ContactDetailsActivity : BaseContactDetailsActivity() {

    override fun createFragment() = ContactDetailsFragment()

    companion object {
        // The ad flag is wrapped in a fresh AdArgs and stored under "ad_info", next to the call
        // arguments under "call_info".
        fun createIntent(context: Context, args: CallInfoArgs, isShowAd: Boolean): Intent =
            Intent(context, ContactDetailsActivity::class.java)
                .putExtra("call_info", args)
                .putExtra("ad_info", AdArgs(isShowAd))
    }
}
