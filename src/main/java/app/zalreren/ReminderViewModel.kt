/*
 * Offers preset reminder times after a call, turns a tapped time into a call-back task saved
 * through the task manager, and undoes it by cancelling the reminder and archiving that task. Call
 * info arrives once via loadCallInfo and supplies both the prompt text and the contact the task is
 * related to. The choice list lives in remindersLiveData: a saved choice is swapped for its
 * SelectedTime form, and a custom picked time is inserted just before the trailing Unspecified
 * entry. One pendingReminder task is reused across saves, so later saves change its dates rather
 * than building a new task.
 */
package app.zalreren

import ai.sync.base.ui.StringResources
import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.task.ui.reminder.IReminderManager
import android.content.Context
import androidx.lifecycle.MutableLiveData
import analytics.EventSink
import app.lanvorix.CallFullInfo
import app.lanvorix.CallType
import app.di.services2.RelativeDateFormatter
import app.inject.presenter.DuringCallInfoSource
import app.livedata.UnitLiveEvent
import app.reminder.dao.ReminderSet
import app.task.TaskManagerImpl
import app.task.model.Task
import app.task.model.TaskRelation
import app.time.TimeChoice
import app.timepicker.TimePickerLauncher
import app.util2.clearTimeOfDay
import app.util2.replaceElement
import app.util2.subscribeCompletableOnMain
import app.util2.toCalendar
import contact2.ContactRepository
import duringcall.subscribeOnSuccess
import java.util.Calendar
import java.util.concurrent.TimeUnit

class ReminderViewModel(
    private val taskUseCase: TaskManagerImpl,
    private val taskReminderManager: IReminderManager,
    private val loadInfoUseCase: DuringCallInfoSource,
    private val navigation: TimePickerLauncher,
    private val context: Context,
    private val smartFormatter: RelativeDateFormatter,
    private val contactUseCase: ContactRepository,
    private val analyticsTracker: EventSink,
) : BaseViewModel(), ReminderViewModelApi {

    /**
     * Assigned only when loadInfoUseCase emits; buildCallBackTask and saveReminder read its
     * contact uuid, so saves depend on it having arrived.
     */
    private lateinit var callInfo: CallFullInfo

    /**
     * Built on the first save and reused afterwards; its id is what deleteReminder cancels and
     * archives.
     */
    private var pendingReminder: Task? = null

    // true once a custom picked time has been inserted into the list
    private var hasPendingReminder = false

    override val remindersMessage = MutableLiveData<String>()

    /**
     * Times are computed once from the construction-time clock and never refreshed; Unspecified
     * must stay last because pickCustomTime inserts relative to the end.
     */
    override val remindersLiveData = MutableLiveData<List<TimeChoice>>().apply {
        val now = System.currentTimeMillis()
        value = listOf(
            TimeChoice.SpecificTime(
                text = StringResources.getString(context, R.string.x_min, 5),
                time = now + TimeUnit.MINUTES.toMillis(5)
            ),
            TimeChoice.SpecificTime(
                text = StringResources.getString(context, R.string.x_hour, 1),
                time = now + TimeUnit.HOURS.toMillis(1)
            ),
            TimeChoice.SpecificTime(
                text = StringResources.getString(context, R.string.x_hour, 3),
                time = now + TimeUnit.HOURS.toMillis(3)
            ),
            TimeChoice.SpecificTime(
                text = context.getString(R.string.tomorrow),
                time = now
                    .toCalendar()
                    .clearTimeOfDay()
                    .apply {
                        // After clearing today's time of day, one day and nine hours are added,
                        // giving nine o'clock the next day.
                        add(Calendar.DAY_OF_YEAR, 1)
                        add(Calendar.HOUR_OF_DAY, 9)
                    }.timeInMillis
            ),
            TimeChoice.Unspecified,
        )
    }

    override val navigationEvent = UnitLiveEvent()

    override val reminderSetEvent = UnitLiveEvent()

    init {
        loadCallInfo()
    }

    /**
     * dueDate keeps only the day with its time cleared, while the reminder keeps the exact time,
     * e.g. a 15:30 choice gives a due date at the start of that day and a reminder at 15:30.
     */
    private fun buildCallBackTask(reminderItem: TimeChoice.SpecificTime): Task {
        return Task.createNew().copy(
            title = StringResources.getString(context, R.string.call_back_task_title),
            relation = TaskRelation(callInfo.contact.uuid, "contact"),
            dueDate = reminderItem.time.toCalendar().clearTimeOfDay().timeInMillis,
            reminder = ReminderSet(reminderItem.time),
            isCallBack = true
        )
    }

    private fun loadCallInfo() {
        addToCompositeDisposable(loadInfoUseCase.subscribeOnSuccess { fullInfo ->
            callInfo = fullInfo
            // Missed calls get a fixed prompt; other call types name the contact with their phone.
            remindersMessage.value = if (callInfo.call.callType == CallType.MISSED) {
                context.getString(R.string.remind_to_call_missed)
            } else {
                context.getString(R.string.remind_to_call_another, fullInfo.getNameWithPhone())
            }
        })
    }

    private fun pickCustomTime() {
        // The picker opens at five minutes from now.
        navigation.pickDate(Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }) { time ->
            if (time.timeInMillis < System.currentTimeMillis()) {
                // A past time is not added or saved; the UI is only signalled.
                navigationEvent.trigger()
            } else {
                val timeChoice =
                    TimeChoice.SpecificTime(smartFormatter.formatRelative(time.timeInMillis), time.timeInMillis)
                // Any SelectedTime reverts to SpecificTime so the earlier selection no longer
                // shows as chosen.
                val reminders = remindersLiveData.value.unwrapReminderItems()
                    .toMutableList()
                if (hasPendingReminder) {
                    // An earlier custom time sits just before Unspecified; with four presets, one
                    // custom and Unspecified, index 4 is removed, so at most one custom entry
                    // exists.
                    reminders.removeAt(reminders.size - 2) // remove last added custom reminder
                }
                // Inserting at size - 1 keeps Unspecified last.
                reminders.add(reminders.size - 1, timeChoice)

                hasPendingReminder = true
                remindersLiveData.value = reminders

                saveReminder(timeChoice)
            }
        }
    }

    private fun saveReminder(reminderItem: TimeChoice.SpecificTime) {
        // The first save builds the task; later saves keep its id and change only the due date and
        // reminder.
        if (pendingReminder == null) {
            pendingReminder = buildCallBackTask(reminderItem)
        } else {
            pendingReminder = pendingReminder!!.copy(
                dueDate = reminderItem.time.toCalendar().clearTimeOfDay().timeInMillis,
                reminder = ReminderSet(reminderItem.time)
            )
        }

        val newTask = pendingReminder

        if (newTask != null) {
            addToCompositeDisposable(
                taskUseCase.addTask(newTask)
                    .andThen(contactUseCase.syncContact(callInfo.contact.uuid))
                    .subscribeCompletableOnMain {
                        // The list is updated only after both the task add and contact sync
                        // succeed, marking just the tapped choice as selected.
                        remindersLiveData.value =
                            remindersLiveData.value
                                .unwrapReminderItems()
                                .replaceElement(reminderItem, reminderItem.toSelectedTime())

                        reminderSetEvent.trigger()

                        analyticsTracker.trackEvent("after_call_add_reminder")
                    }
            )
        }
    }

    private fun deleteReminder(reminderItem: TimeChoice.SelectedTime) {
        val deletedTask = pendingReminder

        if (deletedTask != null) {
            // The scheduled reminder is cancelled before the task is archived.
            taskReminderManager.cancelReminder(deletedTask.id)
            addToCompositeDisposable(taskUseCase.archiveTask(deletedTask.id).subscribeCompletableOnMain {
                // If the list is null it stays null; otherwise the tapped entry returns to its
                // unselected form once archiving completes.
                remindersLiveData.value = remindersLiveData.value?.replaceElement(
                    reminderItem,
                    reminderItem.toSpecificTime()
                )
            })
        }
    }

    /**
     * A null list is treated as empty.
     */
    private fun List<TimeChoice>?.unwrapReminderItems(): List<TimeChoice> {
        return (this ?: emptyList()).map { timeChoice ->
            when (timeChoice) {
                is TimeChoice.SelectedTime -> timeChoice.toSpecificTime()
                else -> timeChoice
            }
        }
    }

    override fun onReminderItemClicked(reminderItem: TimeChoice) {
        when (reminderItem) {
            is TimeChoice.SpecificTime -> saveReminder(reminderItem)
            is TimeChoice.SelectedTime -> deleteReminder(reminderItem)
            is TimeChoice.Unspecified -> pickCustomTime()
        }
    }

    override fun clear() {
        // The qualifier selects the clear inherited through ReminderViewModelApi rather than
        // BaseViewModel's.
        super<ReminderViewModelApi>.clear()
    }
}
