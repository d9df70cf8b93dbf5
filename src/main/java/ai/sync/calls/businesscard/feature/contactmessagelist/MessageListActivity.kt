/*
 * Hosts ContactMessageListFragment on its own screen. The fragment reads the contact and the list
 * mode from the "note_list_info" extra. Launched through newIntent, the fragment lists the
 * contact's whole message list instead of the short one.
 */
package ai.sync.calls.businesscard.feature.contactmessagelist

import ai.sync.call.R
import ai.sync.calls.businesscard.feature.contactdetails.ContactMessageListFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.injection.contactdetails.ContactMessageListArgs
import app.injection.contactdetails.ContactMessageListMode

/**
 * All business card messages of one contact (ContactMessageListFragment in FULL_LIST mode), for the
 * contact it is started with ("note_list_info", read by ContactLinkStateFactory.getNoteListInfo).
 */
class MessageListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        // Only on a fresh start, because after a recreation the fragment manager restores the
        // fragment itself.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ContactMessageListFragment()).commit()
        }
    }

    companion object {
        /**
         * The workspace id may be null, and the mode is always FULL_LIST, whatever the caller
         * passes.
         */
        fun newIntent(context: Context, contactUuid: String, contactWorkspaceId: String?): Intent =
            Intent(context, MessageListActivity::class.java)
                .putExtra("note_list_info", ContactMessageListArgs(contactUuid, contactWorkspaceId, ContactMessageListMode.FULL_LIST))
    }
}
