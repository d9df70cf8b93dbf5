package ai.sync.calls.activity.about

import ai.sync.base.delegate.adapter.DelegateAdapter
import ai.sync.call.R
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import about.AboutItem
import about.AboutView
import dagger.android.AndroidInjection

/**
 * The about screen: the rows that AboutModule lists (terms, privacy policy, version, ...), each
 * drawn by its delegate.
 */
class AboutActivity : AppCompatActivity(), AboutView {

    /** The rows of the screen, in the order shown. */
    class ViewState(val items: List<AboutItem>)

    lateinit var adapter: DelegateAdapter
    lateinit var viewState: ViewState

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)
        findViewById<Toolbar>(R.id.toolbar).setNavigationOnClickListener { close() }
        findViewById<RecyclerView>(R.id.recycler).apply {
            layoutManager = LinearLayoutManager(this@AboutActivity)
            adapter = this@AboutActivity.adapter
        }
        adapter.replaceItems(viewState.items)
    }

    override fun close() {
        finish()
    }
}
