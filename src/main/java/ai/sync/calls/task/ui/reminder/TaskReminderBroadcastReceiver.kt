package ai.sync.calls.task.ui.reminder

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.log.DebugLog
import app.task.TaskRepository
import app.task.model.Task
import app.task.model.TaskStatus
import app.util2.PhoneFormatter
import com.gojuno.koptional.None
import com.gojuno.koptional.Optional
import com.gojuno.koptional.toOptional
import contract.ContactDetailsProvider
import dagger.android.AndroidInjection
import io.reactivex.Maybe
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

/**
 * Hears the alarms that [ReminderManager] sets ([ReminderManager.ACTION_REMINDER] with the task's
 * id) and shows the reminder of a task that is still open, with the contact that it is about.
 */
class TaskReminderBroadcastReceiver : BroadcastReceiver() {

    @Inject lateinit var taskUseCase: TaskRepository
    @Inject lateinit var taskCallerInfoUseCase: ContactDetailsProvider
    @Inject lateinit var phoneNumberHelper: PhoneFormatter
    @Inject lateinit var reminderNotification: ReminderNotification

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action != ReminderManager.ACTION_REMINDER) return
        val taskId = intent.getStringExtra(ReminderManager.EXTRA_TASK_ID) ?: return
        AndroidInjection.inject(this, context)
        val pendingResult = goAsync()
        taskUseCase.findTaskById(taskId)
            .filter { it.status == TaskStatus.NEW }
            .flatMap { task -> loadContactInfo(task).map { task to it } }
            .subscribeOn(Schedulers.io())
            .doFinally { pendingResult?.finish() }
            .subscribe({ (task, contactInfo) ->
                reminderNotification.showCallBackNotification(context, task, contactInfo.toNullable(), task.isCallBack)
            }, { DebugLog.logError("TaskReminder", { "reminder of $taskId" }, it) })
    }

    // A task about a contact shows the contact's first phone and its name, or the formatted phone
    // when the contact has no name; a contact that can't be loaded is left out.
    private fun loadContactInfo(task: Task): Maybe<Optional<ReminderNotification.NotificationContactInfo>> {
        val contactUuid = task.relation?.relationId ?: return Maybe.just(None)
        return taskCallerInfoUseCase.getContactDetails(contactUuid)
            .map { caller ->
                caller.phoneNumbers.firstOrNull()?.let { phone ->
                    ReminderNotification.NotificationContactInfo(
                        phone,
                        caller.name?.takeIf { it.isNotBlank() } ?: phoneNumberHelper.formatForDisplay(phone)
                    )
                }.toOptional()
            }
            .onErrorReturnItem(None)
            .toMaybe()
    }
}
