/*
 * Hosts NoteFragment in a container built in code, and lets the fragment handle Back before the
 * activity does.
 */
package ai.sync.calls.activity.note

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import ai.sync.calls.note.NoteFragment
import app.note.NoteArgs

/**
 * The note screen: the note that [NoteArgs] names ("note_info", read by NoteModule.getNoteArgs),
 * edited in NoteFragment.
 */
class NoteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // After recreation the fragment manager has already restored NoteFragment, so it is added
        // only on first creation.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, NoteFragment()).commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? NoteFragment
        // Back is consumed only when the fragment's onBackPressed returns true. A false result, or
        // no NoteFragment in the container, falls through to the default, which finishes the
        // activity.
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }

    companion object {
        fun createIntent(context: Context, noteArgs: NoteArgs): Intent =
            Intent(context, NoteActivity::class.java).putExtra("note_info", noteArgs)
    }
}
