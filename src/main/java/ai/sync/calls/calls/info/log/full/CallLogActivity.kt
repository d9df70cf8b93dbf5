/*
 * Shows one contact's full call log by placing FullCallLogInfoFragment in a container built in
 * code with the id fragment_container. The contact's uuid travels as the EXTRA_UUID extra that
 * createIntent sets.
 */
package ai.sync.calls.calls.info.log.full

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/** The full call log of one contact ("EXTRA_UUID"): it hosts FullCallLogInfoFragment. */
class CallLogActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Only on first creation; after a configuration change the fragment manager restores the
        // fragment it already holds.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, FullCallLogInfoFragment())
                .commit()
        }
    }

    companion object {
        fun createIntent(context: Context, contactUuid: String): Intent =
            Intent(context, CallLogActivity::class.java).putExtra("EXTRA_UUID", contactUuid)
    }
}
