package ai.sync.calls.task.ui.edit

import ai.sync.call.R
import ai.sync.calls.activity.call.info.ContactDetailsActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import app.contactdetails.CallInfoArgs
import app.contactdetails.CallTab
import app.task.model.Task
import app.taskedit.EditTaskFragment
import app.taskedit.TaskUseCase
import callerinfo.CallerInfo
import taskrelation.RelationListener
import taskrelation.TaskRelationFragment

/**
 * The edit task screen for the task whose uuid it is started with ([EXTRA_TASK_UUID]), or for a new
 * task drafted beforehand ([EXTRA_TASK], e.g. one related to a contact). It opens the relation
 * picker over the screen and keeps the contact picked there for the editor ([EditTaskFragment]).
 */
open class EditTaskActivity : AppCompatActivity(), TaskUseCase, RelationListener {

    final override var currentRelation: CallerInfo? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, EditTaskFragment()).commit()
        }
    }

    /** The relation picker, when open, goes first; else the editor handles back (and may ask to discard). */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.container) as? EditTaskFragment
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }

    override fun onRelationSelected(callerInfo: CallerInfo?) {
        currentRelation = callerInfo
    }

    override fun openRelation(contactUuid: String) {
        startActivity(ContactDetailsActivity.createIntent(this, CallInfoArgs("", contactUuid, null, "", CallTab.INFO), false))
    }

    override fun clearRelation() {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, TaskRelationFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun openTask() = finish()

    companion object {
        const val EXTRA_TASK_UUID = "task_uuid"
        const val EXTRA_TASK = "task"

        fun createIntent(context: Context, taskUuid: String? = null, task: Task? = null): Intent =
            Intent(context, EditTaskActivity::class.java).putExtra(EXTRA_TASK_UUID, taskUuid).putExtra(EXTRA_TASK, task)

        fun newIntent(context: Context, taskUuid: String?): Intent = createIntent(context, taskUuid)
    }
}
