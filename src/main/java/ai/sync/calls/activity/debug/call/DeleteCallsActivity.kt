package ai.sync.calls.activity.debug.call

import ai.sync.call.R
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.livedata.bindText
import app.livedata.observeValue
import dagger.android.AndroidInjection
import javax.inject.Inject
import zalvono.DeleteCallsView

/**
 * The debug screen (opened from the debug settings) that deletes the user's calls on the server and
 * then the local data, or the user's contacts on the server (DeleteCallsView); it shows the
 * request's result or error.
 */
class DeleteCallsActivity : AppCompatActivity() {

    @Inject
    lateinit var viewModel: DeleteCallsView

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val message = TextView(this)
        val error = TextView(this)
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(button(R.string.debug_delete_all_calls) { viewModel.deleteAllCalls() })
            addView(button(R.string.debug_delete_server_contacts) { viewModel.syncContacts() })
            addView(button(R.string.debug_enable_remote_delete) { viewModel.enableRemoteDelete() })
            addView(message)
            addView(error)
        })
        viewModel.getCompleteMessage().bindText(this, message)
        viewModel.getError().observeValue(this) { error.text = it }
    }

    private fun button(text: Int, onClick: () -> Unit) = Button(this).apply {
        setText(text)
        setOnClickListener { onClick() }
    }
}
