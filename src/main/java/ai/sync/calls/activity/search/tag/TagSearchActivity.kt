package ai.sync.calls.activity.search.tag

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import ui.search.ContactSearchViewModel

/**
 * The search of the contacts that carry a tag ("KEY_UUID", its title under "KEY_NAME"; "KEY_QUERY"
 * holds the uuid too): it hosts ContactSearchViewModel, which reads the query.
 */
class TagSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, ContactSearchViewModel())
                .commit()
        }
    }
}
