package ai.sync.calls.contacts.feature.picker

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.inject.data.ContactPickerFragment
import app.tags.Tag

/**
 * Picks a contact (ContactPickerFragment) for the screen that started it: the picked contact comes
 * back as the result, with the payload that it was started with (here the tag to add it to).
 */
class ContactPickerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.container, ContactPickerFragment()).commit()
        }
    }

    companion object {
        fun createIntent(context: Context, isMultipleSelection: Boolean, tag: Tag): Intent =
            Intent(context, ContactPickerActivity::class.java)
                .putExtra(ContactPickerFragment.KEY_IS_MULTIPLE_SELECTION, isMultipleSelection)
                .putExtra("key-payload", Bundle().apply { putParcelable("tag", tag) })
    }
}
