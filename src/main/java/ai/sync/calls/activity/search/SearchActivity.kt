package ai.sync.calls.activity.search

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.call.R
import ai.sync.calls.search.base.SearchFragment
import alnetia.CallListStore
import alnetia.CallViewModel
import alnetia.SuggestionStateFactory
import analytics.EventSink
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModelProvider
import app.dialer.ContactActionRouter

/**
 * The search screen that the main toolbar's search field opens: the query typed here (kept in
 * [presenter]) is searched by SearchFragment among contacts, notes, tasks and tags.
 */
class SearchActivity : AppCompatActivity() {

    lateinit var router: ContactActionRouter

    lateinit var controller: EventSink

    lateinit var presenter: CallListStore

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        if (!::presenter.isInitialized) {
            presenter = ViewModelProvider(this, ViewModelFactory { SuggestionStateFactory.provideSuggestionState() })[CallViewModel::class.java]
        }
        findViewById<EditText>(R.id.search_text).doAfterTextChanged { presenter.setQuery(it?.toString().orEmpty()) }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, SearchFragment())
                .commit()
        }
    }
}
