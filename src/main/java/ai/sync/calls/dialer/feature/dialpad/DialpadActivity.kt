/*
 * Shows the dialer by placing a DialerFragment in a container view made in code. Callers build the
 * launch intent with createIntent, which puts the optional DialerArgs under the key-number extra.
 */
package ai.sync.calls.dialer.feature.dialpad

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import dialer.ui.DialerFragment

/**
 * The dialer screen: hosts DialerFragment, which reads the number to start with from this
 * activity's "key-number" extra (DialpadSuggestionsModule.getInitialNumber).
 */
class DialpadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // The fragment is added only on first creation: after re-creation the fragment manager
        // restores the existing DialerFragment, and adding another would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, DialerFragment())
                .commit()
        }
    }

    companion object {
        @JvmStatic
        fun createIntent(context: Context, number: DialerFragment.DialerArgs? = null) =
            Intent(context, DialpadActivity::class.java).putExtra("key-number", number)
    }
}
