/*
 * Builds its layout in code, a single FrameLayout, and adds the feedback fragment into it on first
 * creation only; the intent carries no extras.
 */
package ai.sync.calls.rateus.feedback

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.di.zendesk.SendFeedbackFragment

/** The feedback form that rate-us opens after a low rating: it hosts SendFeedbackFragment. */
class SendFeedBackActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // After recreation the restored fragment is kept; a second replace would discard it and
        // its typed text.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SendFeedbackFragment.newInstance())
                .commit()
        }
    }

    companion object {
        /**
         * An explicit intent with no extras.
         */
        fun createIntent(context: Context) = Intent(context, SendFeedBackActivity::class.java)
    }
}
