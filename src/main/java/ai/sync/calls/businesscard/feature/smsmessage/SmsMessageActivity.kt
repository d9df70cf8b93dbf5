package ai.sync.calls.businesscard.feature.smsmessage

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * Edits the text that goes with the business card in an SMS (SmsMessageFragment). Started with the
 * current text under "key-message"; answers RESULT_OK with the new text under the same key.
 */
class SmsMessageActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, SmsMessageFragment()).commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? SmsMessageFragment
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        fun createIntent(context: Context, message: String?): Intent =
            Intent(context, SmsMessageActivity::class.java).putExtra("key-message", SmsMessageFragment.Args(message))
    }
}
