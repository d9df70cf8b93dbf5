/*
 * Hosts the message screen in a bare container, and the fragment reads the message uuid from the
 * intent's extra. The fragment is added only on a fresh start, because after a recreation the
 * fragment manager restores it and a second replace would rebuild it. Back is offered to that
 * fragment first.
 */
package ai.sync.calls.businesscard.feature.cardmessage

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.factory.provide.BusinessCardMessageFragment

/**
 * Shows one message sent through the business card (BusinessCardMessageFragment), the one whose
 * uuid it is started with ("EXTRA_MESSAGE_ID", read by CardMessageViewModelFactory).
 */
class CardMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, BusinessCardMessageFragment()).commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? BusinessCardMessageFragment
        // The activity's own back handling runs when no message fragment is in the container or
        // when it returns false; true means the fragment handled back itself.
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        fun createIntent(context: Context, messageUuid: String): Intent =
            Intent(context, CardMessageActivity::class.java)
                .putExtra("EXTRA_MESSAGE_ID", BusinessCardMessageFragment.Args(messageUuid))

        /**
         * Builds the same intent as createIntent.
         */
        fun newIntent(context: Context, messageUuid: String): Intent = createIntent(context, messageUuid)
    }
}
