package ai.sync.calls.note.list

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.notes.list.NoteListArgs

/** A contact's notes on a screen of their own: it hosts NoteListFragment; its "note_list_info" extra holds the NoteListArgs. */
class NoteListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_note_list)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, NoteListFragment())
                .commit()
        }
    }

    companion object {
        /** Opens the notes of the contact [contactUuid] (of the call [callUuid], in the workspace [contactWorkspaceId]). */
        fun newIntent(context: Context, callUuid: String, contactUuid: String, contactWorkspaceId: String?, phone: String): Intent =
            Intent(context, NoteListActivity::class.java)
                .putExtra("note_list_info", NoteListArgs(callUuid, contactUuid, contactWorkspaceId, phone))
    }
}
