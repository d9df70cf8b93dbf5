/*
 * Builds its layout in code, a single FrameLayout, and adds the notes fragment on first creation
 * only.
 */
package ai.sync.calls.search.suggestion.notes

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.bindings.SuggestedNotesFragment

/** The suggested notes screen: it hosts SuggestedNotesFragment. */
class SuggestedNotesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // On recreation the restored fragment is kept; adding again would replace it and lose its
        // state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SuggestedNotesFragment())
                .commit()
        }
    }

    companion object {
        /**
         * An explicit intent with no extras.
         */
        fun createIntent(context: Context) = Intent(context, SuggestedNotesActivity::class.java)
    }
}
