package ai.sync.calls.aftercall

import aftercall.di.AfterCallFragment
import ai.sync.call.R
import ai.sync.calls.businesscard.feature.share.ShareBusinessCardHandler
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.config.remote.RemoteConfigManager
import app.contact.details.ContactLinkChanges
import app.context.di.UserStorage
import dagger.android.AndroidInjection
import share.ShareContact
import share.ShareContactHost

/**
 * The after-call screen: [AfterCallFragment] for the call whose uuid the intent carries
 * ("call_uuid", read back by [getCallData]). DefaultICEManager opens it through AfterCallLauncher
 * when a call ends.
 */
class AfterCallActivity : AppCompatActivity(), ShareContactHost {

    lateinit var callSession: ContactLinkChanges
    lateinit var tracker: RemoteConfigManager
    lateinit var shareHandler: ShareBusinessCardHandler
    lateinit var navigator: UserStorage

    override val context: Context
        get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        callSession.restoreState(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, AfterCallFragment.newInstance(getCallData()))
                .commitNow()
        }
    }

    /** The uuid of the call that ended. */
    fun getCallData(): String = intent.getStringExtra(EXTRA_CALL_UUID).orEmpty()

    private val fragment: AfterCallFragment?
        get() = supportFragmentManager.findFragmentById(R.id.container) as? AfterCallFragment

    override fun shareContact(contact: ShareContact) {
        fragment?.onShareContact(contact)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // The share chooser's SMS entry reopens this screen with the contacts to send the card to.
        shareHandler.handle(this, intent)
    }

    override fun onBackPressed() {
        // The fragment slides its content out and finishes the activity itself.
        val current = fragment
        if (current != null) current.onBackPressed() else super.onBackPressed()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        callSession.saveState(outState)
    }

    override fun onDestroy() {
        callSession.clear()
        super.onDestroy()
    }

    companion object {
        private const val EXTRA_CALL_UUID = "call_uuid"

        fun createIntent(context: Context, callUuid: String): Intent =
            Intent(context, AfterCallActivity::class.java).putExtra(EXTRA_CALL_UUID, callUuid)
    }
}
