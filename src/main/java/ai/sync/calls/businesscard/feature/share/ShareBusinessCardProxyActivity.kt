package ai.sync.calls.businesscard.feature.share

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import dagger.android.AndroidInjection
import share.ShareContact

/**
 * The share chooser's SMS entry and direct-share target when no host screen takes the contacts:
 * opens the SMS app for them with the card's text and closes.
 */
class ShareBusinessCardProxyActivity : Activity() {

    lateinit var handler: ShareBusinessCardHandler

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        handler.openSms(this, handler.getContacts(intent), handler.getText(intent))
        finish()
    }

    companion object MessageIntentFactory {

        fun createIntent(context: Context, contact: ShareContact, text: String): Intent =
            Intent(context, ShareBusinessCardProxyActivity::class.java)
                .putExtra(ShareBusinessCardHandler.EXTRA_MESSAGE, text)
                .putExtra(ShareBusinessCardHandler.EXTRA_CONTACT, contact)

        fun buildSharingIntent(context: Context, contacts: List<ShareContact>, text: String): Intent =
            Intent(context, ShareBusinessCardProxyActivity::class.java)
                .putExtra(ShareBusinessCardHandler.EXTRA_MESSAGE, text)
                .putParcelableArrayListExtra(ShareBusinessCardHandler.EXTRA_CONTACTS, ArrayList(contacts))
    }
}
