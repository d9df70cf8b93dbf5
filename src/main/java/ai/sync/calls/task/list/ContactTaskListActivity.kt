package ai.sync.calls.task.list

import ai.sync.call.R
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import calls.tasklist.di.ContactTaskListArgs

/**
 * All the open tasks of one contact (the list's "see all"), for the contact and call it is
 * started with.
 */
class ContactTaskListActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.container, ContactTaskListFragment()).commit()
        }
    }

    companion object {
        fun newIntent(context: Context, callUuid: String, contactUuid: String, phone: String): Intent =
            Intent(context, ContactTaskListActivity::class.java)
                .putExtra("contact_task_list_info", ContactTaskListArgs(callUuid, contactUuid, phone))
    }
}
