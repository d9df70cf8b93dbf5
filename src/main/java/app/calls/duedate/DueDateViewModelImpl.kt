/*
 * Turns chip taps into changes to the task's due time. A plain chip opens a time picker seeded
 * with its own time. The trailing action chip opens a date picker and inserts the result as an
 * extra chip. A selected chip is deselected, which clears the due time. Every change rebuilds the
 * items list, and the task is updated only when duringCallTaskUseCase holds a task with an id.
 */
package app.calls.duedate

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.base.ui.resolveString as string
import ai.sync.call.R
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.di.objects.ValueHolder as DuringCallTaskUseCase
import app.livedata.UnitLiveEvent
import app.task.TaskManagerImpl as TaskUseCase
import app.timepicker.TimePickerLauncher
import app.util2.replaceElement
import app.util2.subscribeCompletableOnMain
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import ui.datepopup.DateOptions as DueDateMenuProvider

internal class DueDateViewModelImpl(
    private val context: Context,
    private val dueDateMenuProvider: DueDateMenuProvider,
    private val taskUseCase: TaskUseCase,
    private val duringCallTaskUseCase: DuringCallTaskUseCase,
) : BaseViewModel(), DueDateViewModel {

    override var navigation: TimePickerLauncher? = null
    /**
     * True once a picked-date chip has been inserted, so the next pick replaces that chip instead
     * of adding another.
     */
    private var hasPresetDate = false
    override val title: MutableLiveData<String> = MutableLiveData()
    override val items: MutableLiveData<List<SelectionEvent>> = MutableLiveData<List<SelectionEvent>>().apply {
        value = listOf(
            SelectionEvent.NotSelected(text = context.string(R.string.today), dueDateMenuProvider.todayMillis()),
            SelectionEvent.NotSelected(text = context.string(R.string.tomorrow), dueDateMenuProvider.tomorrowMillis()),
            SelectionEvent.NotSelected(text = context.string(R.string.next_week), dueDateMenuProvider.nextWeekMillis()),
            SelectionEvent.Action(text = context.string(R.string.pick_date_time))
        )
    }
    override val pickDateErrors: UnitLiveEvent = UnitLiveEvent()
    val errorEvents: UnitLiveEvent = UnitLiveEvent()
    /**
     * Labels picked chips with the weekday, the month abbreviation and a two-digit day in the
     * device locale.
     */
    private val dueDateFormatter = SimpleDateFormat("EEE, MMM dd", Locale.getDefault())

    override fun dispatch(item: SelectionEvent) {
        when(item) {
            is SelectionEvent.NotSelected -> pickDateTime(item)
            is SelectionEvent.Selected -> selectPickedDate(item)
            is SelectionEvent.Action -> pickNextFreeTime()
        }
    }

    private fun pickDateTime(item: SelectionEvent.NotSelected) {
        // The picker opens at the tapped chip's own time. A result in the past fires errorEvents
        // and leaves the list alone; otherwise the chip is swapped for a Selected one.
        navigation?.pickTime(Calendar.getInstance().apply { timeInMillis = item.time }) { calendar ->
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                errorEvents.trigger()
            } else {
                val text = dueDateFormatter.format(calendar.timeInMillis)
                val selected = SelectionEvent.Selected(text, calendar.timeInMillis)
                selectDueDate(item, selected)
            }
        }
    }

    private fun pickNextFreeTime() {
        // The date picker starts five minutes from now, and a past result fires errorEvents
        // without touching the list.
        navigation?.pickDate(Calendar.getInstance().apply { add(Calendar.MINUTE, 5) }) { calendar ->
            if (calendar.timeInMillis < System.currentTimeMillis()) {
                errorEvents.trigger()
            } else {
                val text = dueDateFormatter.format(calendar.timeInMillis)
                val nonSelected = SelectionEvent.NotSelected(text, calendar.timeInMillis)
                items.value = items.value.unwrapPickedItems().toMutableList().let {
                    // A previously picked date sits just before the trailing action item; replace it
                    if (hasPresetDate) {
                        it.removeAt(it.size - 2)
                    }
                    // Inserts before the trailing action chip. On the first pick, four items
                    // become five, with the new chip at index 3. A later pick first removes index
                    // 5 - 2 = 3, the old picked chip, and then inserts at 3 again.
                    it.add(it.size - 1, nonSelected)
                    hasPresetDate = true
                    it
                }
                selectPreset(nonSelected)
            }
        }
    }

    private fun selectDueDate(
        oldItem: SelectionEvent.NotSelected,
        item: SelectionEvent.Selected,
    ) {
        // Unwrapping first turns any selected chip back into a plain one; then the tapped chip is
        // replaced with its selected form.
        items.value = items.value.unwrapPickedItems().replaceElement(oldItem, item)
        duringCallTaskUseCase.value?.id?.let { taskId ->
            addToCompositeDisposable(
                subscribeCompletableOnMain(
                    taskUseCase.updateTaskDueTime(taskId, item.time),
                    { pickDateErrors.trigger() }
                )
            )
        }
    }

    private fun selectPreset(oldItem: SelectionEvent.NotSelected) {
        items.value = items.value.unwrapPickedItems().replaceElement(oldItem, oldItem.toSelected())
        duringCallTaskUseCase.value?.id?.let { taskId ->
            addToCompositeDisposable(
                subscribeCompletableOnMain(
                    taskUseCase.updateTaskDueTime(taskId, oldItem.time),
                    { pickDateErrors.trigger() }
                )
            )
        }
    }

    private fun List<SelectionEvent>?.unwrapPickedItems(): List<SelectionEvent> {
        // A null list becomes empty. Every Selected item is mapped back to NotSelected, and the
        // other items pass through in order.
        return (this ?: emptyList()).map { if (it is SelectionEvent.Selected) it.toNotSelected() else it }
    }

    private fun selectPickedDate(item: SelectionEvent.Selected) {
        // Deselecting skips the unwrap, so only the tapped chip changes. The due time is cleared
        // by passing null, with an empty second callback.
        items.value = items.value?.replaceElement(item, item.toNotSelected())
        duringCallTaskUseCase.value?.id?.let { taskId ->
            addToCompositeDisposable(
                subscribeCompletableOnMain(
                    taskUseCase.updateTaskDueTime(taskId, null),
                    {}
                )
            )
        }
    }

    override fun onResume() {
        val taskTitle = (duringCallTaskUseCase.value?.title ?: "")
        // Titles over 30 characters are cut to their first 30 and end with "...", so a
        // 45-character title shows 33 characters. A missing task gives an empty title.
        val taskTitleLimited = if (taskTitle.length > 30) taskTitle.take(30) + "..." else taskTitle
        title.value = context.getString(R.string.due_date_header, taskTitleLimited)
    }
}
