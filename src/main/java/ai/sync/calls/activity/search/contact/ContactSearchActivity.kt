package ai.sync.calls.activity.search.contact

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import search.SearchBase

/** The search of contacts for the query under "KEY_QUERY": it hosts SearchBase, which reads it. */
class ContactSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SearchBase())
                .commit()
        }
    }
}
