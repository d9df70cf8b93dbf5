package ai.sync.calls.activity.search.task

import ai.sync.call.R
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.adapter.TaskSearchState

/** The search of tasks for the query under "KEY_QUERY": it hosts TaskSearchState, which reads it. */
class TaskSearchActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.fragment_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, TaskSearchState())
                .commit()
        }
    }
}
