package ai.sync.calls.activity.note

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.note.NoteArgs

/**
 * The note screen: the note that [NoteArgs] names ("note_info", read by NoteModule.getNoteArgs),
 * shown in the screen's container.
 */
class NoteActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
    }

    companion object {
        fun createIntent(context: Context, noteArgs: NoteArgs): Intent =
            Intent(context, NoteActivity::class.java).putExtra("note_info", noteArgs)
    }
}
