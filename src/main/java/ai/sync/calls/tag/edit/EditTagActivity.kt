package ai.sync.calls.tag.edit

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import ui.tagedit.EditTagFragment

/** One contact's tags ("EXTRA_CONTACT_UUID"), or every workspace tag without one: it hosts EditTagFragment. */
class EditTagActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, EditTagFragment())
                .commit()
        }
    }

    /** The contact whose tags are edited, or null. */
    fun getTagData(): String? = intent.getStringExtra("EXTRA_CONTACT_UUID")
}
