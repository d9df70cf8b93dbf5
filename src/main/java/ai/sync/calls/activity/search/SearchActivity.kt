package ai.sync.calls.activity.search

import ai.sync.call.R
import ai.sync.calls.search.base.SearchFragment
import ai.sync.calls.search.suggestion.SearchSuggestionFragment
import alnetia.CallListStore
import analytics.EventSink
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import app.dialer.ContactActionRouter
import dagger.android.AndroidInjection

/**
 * The search screen that the main toolbar's search field opens: the query typed here (kept in
 * [presenter]) is searched by SearchFragment among contacts, notes, tasks and tags; while it is
 * empty, SearchSuggestionFragment shows the latest contacts and notes.
 */
class SearchActivity : AppCompatActivity() {

    lateinit var router: ContactActionRouter

    lateinit var controller: EventSink

    lateinit var presenter: CallListStore

    /** Whether SearchFragment (true) or SearchSuggestionFragment (false) is shown; null before either. */
    private var showsResults: Boolean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        findViewById<EditText>(R.id.search_text).doAfterTextChanged { presenter.setQuery(it?.toString().orEmpty()) }
        showsResults = savedInstanceState?.let { supportFragmentManager.findFragmentById(R.id.fragment_container) is SearchFragment }
        if (showsResults == null) show(results = false)
        presenter.query.observe(this) { show(results = it.isNotEmpty()) }
    }

    private fun show(results: Boolean) {
        if (showsResults == results) return
        showsResults = results
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, if (results) SearchFragment() else SearchSuggestionFragment())
            .commit()
    }
}
