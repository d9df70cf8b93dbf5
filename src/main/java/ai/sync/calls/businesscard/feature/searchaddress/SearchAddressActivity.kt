/*
 * Searches places as the user types. The field sends each change to the view model, and the view
 * model's item list fills the adapter. The view model handles the done key and back, and results
 * reach the caller through the callback, which is set only between start and stop. A network
 * failure shows a short toast.
 */
package ai.sync.calls.businesscard.feature.searchaddress

import adapter.diff.DiffListAdapter
import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.doAfterTextChanged
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.address.SearchAddressCallback
import app.search.address.SearchAddressViewModel
import dagger.android.AndroidInjection

/**
 * Finds the business card's address: what is typed is searched as places, a chosen place or the
 * typed text (on done) is handed back under "key-selected-place". Its members come from the app's
 * component.
 */
class SearchAddressActivity : AppCompatActivity() {

    lateinit var adapter: DiffListAdapter

    lateinit var viewModel: SearchAddressViewModel

    lateinit var callback: SearchAddressCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injected before super.onCreate, so adapter, viewModel and callback are set before
        // anything uses them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_list)
        findViewById<RecyclerView>(R.id.list).apply {
            layoutManager = LinearLayoutManager(this@SearchAddressActivity)
            adapter = this@SearchAddressActivity.adapter
        }
        viewModel.getItems().observe(this) { adapter.updateWithDiff(it) }
        // Every error that the view model reports is shown as a no-internet toast.
        viewModel.errorHandler.observe(this) { Toast.makeText(this, R.string.text_error_no_internet, Toast.LENGTH_SHORT).show() }
        val searchText = findViewById<EditText>(R.id.search_text)
        searchText.doAfterTextChanged { viewModel.search(it?.toString()) }
        // Returns true, consuming the action, only for done; any other action goes on to the
        // field's default handling.
        searchText.setOnEditorActionListener { _, actionId, _ ->
            (actionId == EditorInfo.IME_ACTION_DONE).also { done -> if (done) viewModel.onDoneClicked(searchText.text.toString()) }
        }
        // Runs a search with no text at once, so the list is filled before the user types.
        viewModel.search(null)
    }

    override fun onStart() {
        super.onStart()
        // The view model hands its result to this callback only between start and stop.
        viewModel.setListener(callback)
    }

    override fun onStop() {
        super.onStop()
        viewModel.setListener(null)
    }

    /** The view model answers a cancel, which closes the screen. */
    override fun onBackPressed() {
        // super is not called here, so back never closes the screen by itself.
        viewModel.onBackPressed()
    }

    companion object {
        /**
         * The result comes back under "key-selected-place".
         */
        fun createIntent(context: Context): Intent = Intent(context, SearchAddressActivity::class.java)
    }
}
