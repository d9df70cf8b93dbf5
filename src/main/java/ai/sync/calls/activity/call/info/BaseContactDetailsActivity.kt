package ai.sync.calls.activity.call.info

import ai.sync.call.R
import ai.sync.calls.contact.ContactDetailsFragment
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/**
 * A screen of one contact's details, opened with CallInfoArgs under "call_info" (and AdArgs under
 * "ad_info"): it hosts ContactDetailsFragment, which reads them through ContactDetailsFactories.
 */
abstract class BaseContactDetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ContactDetailsFragment())
                .commit()
        }
    }
}
