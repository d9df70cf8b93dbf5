/*
 * Opens EditTaskActivity from the held Context, passing the task's id when a task is given.
 */
package di.billing

import ai.sync.calls.billing.SubscriptionBillingManager
import ai.sync.calls.task.ui.edit.EditTaskActivity
import android.app.Activity
import android.content.Context
import android.content.Intent
import app.task.model.Task

class TaskNavigator(private val viewContext: Context, private val subscriptionStateManager: SubscriptionBillingManager) {

    fun openTask(task: Task? = null) {
        // With no task, taskUuid is passed as null.
        val intent = EditTaskActivity.createIntent(viewContext, taskUuid = task?.id)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // A Context that is not an Activity has no task to launch into, so NEW_TASK is added.
        if (viewContext !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        viewContext.startActivity(intent)
    }
}
