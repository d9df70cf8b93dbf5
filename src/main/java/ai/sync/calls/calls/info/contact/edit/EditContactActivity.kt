/*
 * Hosts a single fragment in a container built in code with the id fragment_container, and picks
 * that fragment from the intent. With no contact uuid extra it opens the create screen; otherwise
 * it opens the full edit screen. Either way the fragment receives the optional phone extra.
 * createIntentWithPhone adds the phone on top of what createIntent writes.
 */
package ai.sync.calls.calls.info.contact.edit

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.createcontact.CreateContactFragment
import app.settings.EditFullContactFragment

/**
 * Creates a contact (CreateContactFragment), or edits one ("EXTRA_CONTACT_UUID", EditFullContactFragment),
 * optionally with a phone number to add ("EXTRA_PHONE_NUMBER").
 */
class EditContactActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        // Only on first creation; after recreation the fragment manager restores the fragment it
        // already holds, so the choice is not remade from the intent.
        if (savedInstanceState == null) {
            val phoneNumber = intent.getStringExtra("EXTRA_PHONE_NUMBER")
            // A null uuid, which createIntent writes when contactUuid is null, selects creation.
            val fragment = if (intent.getStringExtra("EXTRA_CONTACT_UUID") == null) {
                CreateContactFragment.newInstance(phoneNumber)
            } else {
                EditFullContactFragment.newInstance(phoneNumber)
            }
            supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commit()
        }
    }

    companion object {
        fun createIntent(context: Context, contactUuid: String?): Intent =
            Intent(context, EditContactActivity::class.java).putExtra("EXTRA_CONTACT_UUID", contactUuid)

        fun createIntentWithPhone(context: Context, contactUuid: String?, phoneNumber: String): Intent =
            createIntent(context, contactUuid).putExtra("EXTRA_PHONE_NUMBER", phoneNumber)
    }
}
