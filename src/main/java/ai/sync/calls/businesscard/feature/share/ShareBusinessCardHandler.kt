package ai.sync.calls.businesscard.feature.share

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import app.account2.logException
import app.context.di.UserStorage
import com.google.gson.Gson
import share.ShareContact
import share.ShareContactHost

/**
 * Reads the contacts that a business-card share hands back: parcelled ("contact", "contacts") when
 * the chooser's SMS entry reopens the host, as JSON when a direct-share target opens it.
 */
class ShareBusinessCardHandler(
    private val repository: UserStorage,
    private val gson: Gson
) {

    fun getContacts(intent: Intent): List<ShareContact> {
        intent.getParcelableExtra<ShareContact>(EXTRA_CONTACT)?.let { return listOf(it) }
        intent.getParcelableArrayListExtra<ShareContact>(EXTRA_CONTACTS)?.let { return it }
        intent.getStringExtra(EXTRA_CONTACT)?.let { return listOf(gson.fromJson(it, ShareContact::class.java)) }
        intent.getStringExtra(EXTRA_CONTACTS)?.let { return gson.fromJson(it, Array<ShareContact>::class.java).toList() }
        return emptyList()
    }

    /** The text to send: the host's "msg", else the text the chooser was given. */
    fun getText(intent: Intent): String =
        intent.getStringExtra(EXTRA_MESSAGE) ?: intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty()

    /**
     * Hands the intent's contacts to [host]; false when it carries none. The chooser's SMS entry,
     * which carries the text ("msg"), opens the SMS app for them instead.
     */
    fun handle(host: ShareContactHost, intent: Intent): Boolean {
        val contacts = getContacts(intent)
        when {
            contacts.isEmpty() -> return false
            intent.hasExtra(EXTRA_MESSAGE) -> openSms(host.context, contacts, getText(intent))
            contacts.size == 1 -> host.shareContact(contacts.first())
            else -> host.shareContacts(contacts)
        }
        return true
    }

    /** The SMS app's compose screen for the contacts' phones with [text]; null when none has a phone. */
    fun createSmsIntent(contacts: List<ShareContact>, text: String): Intent? {
        val phones = contacts.mapNotNull { it.phone?.takeIf(String::isNotBlank) }
        if (phones.isEmpty()) return null
        return Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phones.joinToString(";")))
            .putExtra("sms_body", text)
    }

    /** Opens the SMS app for the contacts' phones with [text]; nothing when none has a phone. */
    fun openSms(context: Context, contacts: List<ShareContact>, text: String) {
        createSmsIntent(contacts, text)?.let {
            try {
                context.startActivity(it)
            } catch (e: ActivityNotFoundException) {
                logException(e)
            }
        }
    }

    companion object {
        const val EXTRA_CONTACT = "contact"
        const val EXTRA_CONTACTS = "contacts"
        const val EXTRA_MESSAGE = "msg"
    }
}
