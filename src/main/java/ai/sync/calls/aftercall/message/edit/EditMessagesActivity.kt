/*
 * Hosts EditMessagesFragment in a container built in code.
 */
package ai.sync.calls.aftercall.message.edit

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.di.core.EditMessagesFragment

/** The quick messages editor: it hosts EditMessagesFragment. */
class EditMessagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Added only on first creation. After recreation the fragment manager restores it, and
        // replacing it again would swap in a fresh instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, EditMessagesFragment())
                .commit()
        }
    }
}
