package ai.sync.calls.activity.search.note

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.inject.fragment.SearchNotesFragment

/** The search of notes for the query under "KEY_QUERY": it hosts SearchNotesFragment, which reads it. */
class NoteSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SearchNotesFragment())
                .commit()
        }
    }
}
