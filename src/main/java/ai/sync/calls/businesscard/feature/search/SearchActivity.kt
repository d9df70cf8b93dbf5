package ai.sync.calls.businesscard.feature.search

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.dialer.ContactActionRouter
import app.list.ItemListViewModel
import dagger.android.AndroidInjection

/**
 * A screen that searches a list: what is typed in its field goes to [viewModel]'s search, and the
 * items it finds fill the list through [adapter]. Its members come from the app's component.
 */
abstract class SearchActivity<Suggestion, ViewModel : ItemListViewModel<Suggestion>> : AppCompatActivity() {

    lateinit var contactActionRouter: ContactActionRouter

    lateinit var adapter: DiffListAdapter

    lateinit var viewModel: ViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_list)
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@SearchActivity)
            adapter = this@SearchActivity.adapter
        }
        viewModel.getItems().observe(this) { adapter.updateWithDiff(it) }
        findViewById<EditText>(R.id.search_text).doAfterTextChanged { viewModel.search(it?.toString()) }
        viewModel.search(null)
    }

    override fun onBackPressed() {
        viewModel.onBackPressed()
        super.onBackPressed()
    }
}
