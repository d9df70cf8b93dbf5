/*
 * Shows the personal notes by giving a FrameLayout the fragment_container id and placing the
 * fragment in it.
 */
package ai.sync.calls.notes

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.di.ui.PersonalNotesFragment

/** The list of the user's personal notes: it hosts PersonalNotesFragment. */
class PersonalNotesListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Only on first creation; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, PersonalNotesFragment())
                .commit()
        }
    }
}
