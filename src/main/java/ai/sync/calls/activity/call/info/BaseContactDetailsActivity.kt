package ai.sync.calls.activity.call.info

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * A screen of one contact's details, opened with CallInfoArgs under "call_info" (and AdArgs under
 * "ad_info"), which ContactDetailsFactories read: it hosts the fragment that [createFragment] makes.
 */
abstract class BaseContactDetailsActivity : AppCompatActivity() {

    abstract fun createFragment(): Fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, createFragment())
                .commit()
        }
    }
}
