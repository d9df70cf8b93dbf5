package ai.sync.calls.task.ui.edit

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.task.model.Task2

/**
 * The edit task screen for the task whose uuid it is started with ([EXTRA_TASK_UUID]), or for a new
 * task drafted beforehand ([EXTRA_TASK], e.g. one related to a contact).
 */
class EditTaskActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
    }

    companion object {
        const val EXTRA_TASK_UUID = "task_uuid"
        const val EXTRA_TASK = "task"

        fun createIntent(context: Context, taskUuid: String? = null, task: Task2? = null): Intent =
            Intent(context, EditTaskActivity::class.java).putExtra(EXTRA_TASK_UUID, taskUuid).putExtra(EXTRA_TASK, task)

        fun newIntent(context: Context, taskUuid: String?): Intent = createIntent(context, taskUuid)
    }
}
