/*
 * Backs the after-call reminder screen by offering preset reminder times and turning a tapped time
 * into a call-back task for the caller's contact. The list starts with four presets plus a
 * trailing Unspecified entry that opens a time picker. A saved choice is shown as SelectedTime,
 * and tapping it again cancels the reminder and archives the task. callInfo arrives asynchronously
 * from the call info stream, and saving is skipped until it has arrived. After the first save,
 * currentTask is reused, so later choices copy that task with new dates instead of building a
 * fresh one.
 */
package app.reminder

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.task.ui.reminder.IReminderManager
import analytics.EventSink
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.lanvorix.CallFullInfo
import app.lanvorix.CallType
import app.di.services2.RelativeDateFormatter
import app.livedata.UnitLiveEvent
import app.reminder.dao.ReminderSet
import app.task.TaskManagerImpl
import app.task.model.Task
import app.task.model.TaskRelation
import app.time.TimeChoice
import app.timepicker.TimePickerLauncher
import app.util2.clearTimeOfDay
import app.util2.observeOnMainObservable
import app.util2.replaceElement
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeObservableOnIo
import app.util2.toCalendar
import app.util2.onErrorLogAndEmpty as wrapObservable
import aftercall2.CallInfoSource
import contact2.ContactRepository
import io.reactivex.rxkotlin.subscribeBy
import java.util.Calendar
import java.util.concurrent.TimeUnit

class AfterCallRemindViewModel(
    private val taskUseCase: TaskManagerImpl,
    private val taskReminderManager: IReminderManager,
    private val loadInfoUseCase: CallInfoSource,
    private val navigation: TimePickerLauncher,
    private val context: Context,
    private val smartFormatter: RelativeDateFormatter,
    private val contactUseCase: ContactRepository,
    private val analyticsTracker: EventSink
) : BaseViewModel(), AfterCallRemindViewModelContract {

    /**
     * Set only by the call info stream; saveReminder checks hasCallInfo before anything reads it.
     */
    private lateinit var callInfo: CallFullInfo
    /**
     * True once a picked custom time has been inserted, so the next pick replaces that entry
     * instead of adding another.
     */
    private var reminderSet = false
    /**
     * Task from the most recent save; deleteReminder needs it to know which task to cancel and
     * archive, and it is kept after archiving.
     */
    private var currentTask: Task? = null

    override val title = MutableLiveData<String>()
    override val reminders = MutableLiveData<List<TimeChoice>>()
    override val pastTimeEvent = UnitLiveEvent()
    override val reminderSetEvent = UnitLiveEvent()

    init {
        val currentTime = System.currentTimeMillis()
        // Presets are computed once, relative to when the view model is created, so they can fall
        // into the past while the screen stays open.
        reminders.value = listOf(
            TimeChoice.SpecificTime(context.getString(R.string.x_min, 5), currentTime + TimeUnit.MINUTES.toMillis(5)),
            TimeChoice.SpecificTime(context.getString(R.string.x_hour, 1), currentTime + TimeUnit.HOURS.toMillis(1)),
            TimeChoice.SpecificTime(context.getString(R.string.x_hour, 3), currentTime + TimeUnit.HOURS.toMillis(3)),
            TimeChoice.SpecificTime(
                context.getString(R.string.tomorrow),
                currentTime.toCalendar().clearTimeOfDay().also {
                    // Starting from the day start given by clearTimeOfDay, adding one day and then
                    // nine hours lands on 9:00 the next day.
                    it.add(Calendar.DAY_OF_YEAR, 1)
                    it.add(Calendar.HOUR_OF_DAY, 9)
                }.timeInMillis
            ),
            TimeChoice.Unspecified
        )

        loadCallInfo()
    }

    private fun buildReminderTask(reminderItem: TimeChoice.SpecificTime): Task {
        // dueDate holds only the day, which is the reminder time with its time of day cleared,
        // while ReminderSet keeps the exact moment.
        return Task.createNew().copy(
            title = context.getString(R.string.call_back_task_title),
            relation = TaskRelation(callInfo.contact.uuid, "contact"),
            dueDate = reminderItem.time.toCalendar().clearTimeOfDay().timeInMillis,
            reminder = ReminderSet(reminderItem.time),
            isCallBack = true
        )
    }

    private fun loadCallInfo() {
        // Each emission replaces callInfo and the title, so a later emission changes which contact
        // a subsequent save is tied to.
        addToCompositeDisposable(loadInfoUseCase.callInfoStream
            .subscribeObservableOnIo()
            .observeOnMainObservable()
            .wrapObservable()
            .subscribeBy(onNext = { info ->
                callInfo = info
                title.value = if (callInfo.call.callType == CallType.MISSED) {
                    context.getString(R.string.remind_to_call_missed)
                } else {
                    context.getString(R.string.remind_to_call_another, info.nameWithPhone)
                }
            })
        )
    }

    private fun showTimePicker() {
        // The picker opens five minutes ahead of now.
        val defaultTime = Calendar.getInstance().also {
            it.add(Calendar.MINUTE, 5)
        }
        navigation.pickDate(defaultTime) {
            // A time already in the past only raises pastTimeEvent, leaving the list and the task
            // unchanged.
            if (it.timeInMillis < System.currentTimeMillis()) {
                pastTimeEvent.trigger()
            } else {
                val newItem = TimeChoice.SpecificTime(smartFormatter.formatRelative(it.timeInMillis), it.timeInMillis)
                // copyReminders turns any SelectedTime back into SpecificTime, so an earlier
                // selection is cleared.
                val updatedData = copyReminders(reminders.value).toMutableList()
                if (reminderSet) {
                    // The custom entry sits just before Unspecified, at size - 2. For example,
                    // with four presets, one custom entry and Unspecified (size 6), index 4 is
                    // removed, and the new item is then inserted at index 4, ahead of Unspecified.
                    updatedData.removeAt(updatedData.size - 2)
                }
                updatedData.add(updatedData.size - 1, newItem)

                reminderSet = true
                reminders.value = updatedData
                // The item is listed even if callInfo has not loaded, but saveReminder then
                // returns without saving.
                saveReminder(newItem)
            }
        }
    }

    private fun hasCallInfo() = ::callInfo.isInitialized

    private fun saveReminder(reminderItem: TimeChoice.SpecificTime) {
        if (!hasCallInfo()) {
            return
        }

        // Checked again here because presets are fixed at construction and may have passed.
        if (reminderItem.time < System.currentTimeMillis()) {
            pastTimeEvent.trigger()
            return
        }

        // Copying currentTask keeps its id and other fields and changes only the dates.
        val task = currentTask?.copy(
            dueDate = reminderItem.time.toCalendar().clearTimeOfDay().timeInMillis,
            reminder = ReminderSet(reminderItem.time)
        ) ?: buildReminderTask(reminderItem)

        currentTask = task

        addToCompositeDisposable(
            taskUseCase.addTask(task)
                .andThen(contactUseCase.updateHasMeetings(callInfo.contact.uuid, true))
                .subscribeCompletableOnMain {
                    // Rebuilding through copyReminders deselects any earlier choice before the
                    // saved item becomes SelectedTime.
                    reminders.value = copyReminders(reminders.value).replaceElement(reminderItem, reminderItem.toSelectedTime())
                    reminderSetEvent.trigger()
                    analyticsTracker.trackEvent("after_call_add_reminder")
                }
        )
    }

    private fun deleteReminder(reminderItem: TimeChoice.SelectedTime) {
        // Without a task the tap does nothing. The reminder is cancelled at once, while the entry
        // reverts to SpecificTime only after archiving completes.
        currentTask?.also { task ->
            taskReminderManager.cancelReminder(task.id)

            addToCompositeDisposable(
                taskUseCase.archiveTask(task.id)
                    .subscribeCompletableOnMain {
                        reminders.value = reminders.value?.replaceElement(reminderItem, reminderItem.toSpecificTime())
                    }
            )
        }
    }

    /**
     * Null becomes an empty list; every SelectedTime is mapped back to SpecificTime, and other
     * entries pass through unchanged.
     */
    private fun copyReminders(reminderList: List<TimeChoice>?): List<TimeChoice> {
        return (reminderList ?: emptyList()).map { reminder ->
            if (reminder is TimeChoice.SelectedTime) reminder.toSpecificTime() else reminder
        }
    }

    /**
     * Dispatches a tap by type: SpecificTime saves, SelectedTime deletes, and Unspecified opens
     * the time picker.
     */
    override fun onReminderAction(reminderItem: TimeChoice) {
        when (reminderItem) {
            is TimeChoice.SpecificTime -> saveReminder(reminderItem)
            is TimeChoice.SelectedTime -> deleteReminder(reminderItem)
            is TimeChoice.Unspecified -> showTimePicker()
        }
    }
}
