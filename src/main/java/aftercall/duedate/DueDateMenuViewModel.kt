/*
 * Offers due-date choices for the task in the after-call payload and saves the chosen time through
 * TaskManager. The view observes the header, item list and events, and must call setNavigation
 * before taps can open a picker. Tapping a quick date opens a time picker, the action item opens a
 * date picker, and tapping the selected item clears the due time. Past picks only fire the toast.
 * Other picks rebuild the list with one Selected item, save it, and fire the close event once the
 * save completes.
 */
package aftercall.duedate

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.holder.PayloadHolder
import app.livedata.UnitLiveEvent
import app.task.TaskManager
import app.timepicker.TimePickerLauncher
import app.util2.replaceElement
import app.util2.subscribeOnMain
import ui.datepopup.DateOptions
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DueDateMenuViewModel(
    private val context: Context,
    private val dueDateMenuProvider: DateOptions,
    private val taskUseCase: TaskManager,
    private val afterCallTaskUseCase: PayloadHolder,
) : BaseViewModel(), DueDateViewModel {

    private val headerText = MutableLiveData<String>()
    /**
     * Kept in this order: three quick dates, then an optional custom date, then the action item
     * last. The index arithmetic in showPickDateTime depends on that order.
     */
    private val menuItems = MutableLiveData<List<DueDateItem>>()
    private val closeEvent = UnitLiveEvent()

    override val dueDateText: MutableLiveData<String> get() = headerText
    override val dueDateItems: MutableLiveData<List<DueDateItem>> get() = menuItems
    override val dateSetEvents: UnitLiveEvent get() = closeEvent

    /**
     * Becomes true once a custom date has been inserted and is never reset, so later picks replace
     * that entry instead of adding another.
     */
    private var hasCustomDate = false
    val toastEvent = UnitLiveEvent()

    /**
     * Gives weekday, month and day only, so labels drop the year and the picked time.
     */
    private val dueDateFormatter = SimpleDateFormat("EEE, MMM dd", Locale.getDefault())

    init {
        menuItems.value = listOf(
            DueDateItem.NotSelected(context.getString(R.string.today), dueDateMenuProvider.todayMillis()),
            DueDateItem.NotSelected(context.getString(R.string.tomorrow), dueDateMenuProvider.tomorrowMillis()),
            DueDateItem.NotSelected(context.getString(R.string.next_week), dueDateMenuProvider.nextWeekMillis()),
            DueDateItem.Action(context.getString(R.string.pick_date_time))
        )
    }

    /**
     * While null, taps on quick dates and on the action item do nothing.
     */
    var dateTimePicker: TimePickerLauncher? = null
        private set

    override fun setNavigation(timePicker: TimePickerLauncher?) {
        dateTimePicker = timePicker
    }

    override fun onDueDateSelected(item: DueDateItem) {
        when (item) {
            is DueDateItem.NotSelected -> {
                showDateTimePicker(item)
            }
            is DueDateItem.Selected -> {
                selectCustomItem(item)
            }
            is DueDateItem.Action -> {
                showPickDateTime()
            }
        }
    }

    override fun onResume() {
        val title = afterCallTaskUseCase.payload?.title ?: ""
        // A 35-character title shows as its first 30 characters plus "...", 33 in all; titles of
        // 30 or fewer characters stay whole.
        val truncated = if (title.length > 30) title.take(30) + "..." else title
        headerText.value = context.getString(R.string.due_date_header, truncated)
    }

    private fun showPickDateTime() {
        dateTimePicker?.apply {
            val prefilledCal = Calendar.getInstance().apply {
                add(Calendar.MINUTE, 5)
            }

            pickDate(prefilledCal) { cal ->
                if (cal.timeInMillis < System.currentTimeMillis()) {
                    toastEvent.trigger()
                    return@pickDate
                }
                val item = DueDateItem.NotSelected(
                    dueDateFormatter.format(cal.timeInMillis),
                    cal.timeInMillis
                )

                // add NotSelected item
                // remove current custom selected item if needed
                val newList = menuItems.value.unwrapCustomItems().toMutableList()

                if (hasCustomDate) {
                    // With the list [today, tomorrow, next week, custom, action], size 5, index 3
                    // drops the old custom entry. The new one then goes back in at index 3, before
                    // the action.
                    newList.removeAt(newList.size - 2)
                }
                newList.add(newList.size - 1, item)
                hasCustomDate = true
                menuItems.value = newList
                saveQuickDate(item)
            }
        }
    }

    private fun showDateTimePicker(item: DueDateItem.NotSelected) {
        dateTimePicker?.apply {
            pickTime(
                Calendar.getInstance()
                    .apply {
                        timeInMillis = item.time
                    }
            ) { cal ->
                if (cal.timeInMillis < System.currentTimeMillis()) {
                    toastEvent.trigger()
                    return@pickTime
                }
                val format = dueDateFormatter.format(cal.timeInMillis)
                val selected = DueDateItem.Selected(format, cal.timeInMillis)
                saveSelectedDate(item, selected)
            }
        }
    }

    private fun saveSelectedDate(item: DueDateItem.NotSelected, selected: DueDateItem.Selected) {
        // Unwrapping first turns any earlier Selected item back to NotSelected, so only the new
        // choice ends up Selected.
        menuItems.value = menuItems.value.unwrapCustomItems().replaceElement(item, selected)
        // With no payload or no id, the list still changes, but nothing is saved and the close
        // event never fires.
        afterCallTaskUseCase.payload?.id?.let {
            addToCompositeDisposable(
                taskUseCase.updateTaskDueTime(it, selected.time)
                    .subscribeOnMain {
                        closeEvent.trigger()
                    }
            )
        }
    }

    private fun saveQuickDate(item: DueDateItem.NotSelected) {
        menuItems.value = menuItems.value.unwrapCustomItems().replaceElement(item, item.toSelected())
        afterCallTaskUseCase.payload?.id?.let {
            addToCompositeDisposable(
                taskUseCase.updateTaskDueTime(it, item.time)
                    .subscribeOnMain {
                        closeEvent.trigger()
                    }
            )
        }
    }

    private fun List<DueDateItem>?.unwrapCustomItems(): List<DueDateItem> {
        return orEmpty().map {
            if (it is DueDateItem.Selected) {
                it.toNotSelected()
            } else it
        }
    }

    private fun selectCustomItem(item: DueDateItem.Selected) {
        // Deselects the item and saves a null due time, which clears it. Unlike the pick paths,
        // this does not fire the close event.
        menuItems.value = menuItems.value?.replaceElement(item, item.toNotSelected())
        afterCallTaskUseCase.payload?.id?.let {
            addToCompositeDisposable(
                taskUseCase.updateTaskDueTime(it, null)
                    .subscribeOnMain {}
            )
        }
    }
}
