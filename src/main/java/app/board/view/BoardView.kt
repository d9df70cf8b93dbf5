package app.board.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.HolderLiveData
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.task.model.TaskStatus
import app.timepicker.TimePickerLauncher
import app.di.caller.CallerInfo
import app.tasknote.api.ReminderNavigation
import ui.datepopup.PopupItem
import ui.datepopup.RepeatItem

/**
 * Members typed MutableLiveData can be written by anyone holding this interface. Those typed
 * LiveData are read-only through it.
 */
interface BoardView {
    val name7: MutableLiveData<String?>
    val description: MutableLiveData<String?>
    val hint: MutableLiveData<String?>
    val error: MutableLiveData<String?>
    val isSaveEnabled: LiveData<Boolean>
    val isLoading: LiveData<Boolean?>
    val isVisible: LiveData<Boolean?>
    fun start()
    fun stop()
    fun reset()
    fun dismiss()
    fun setSearchQuery(query: String)
    fun showDatePicker()

    val icon: MutableLiveData<AvatarIcon?>
    val subtitle: MutableLiveData<String?>
    val itemCount: MutableLiveData<Int?>
    val isExportEnabled: MutableLiveData<Boolean?>
    val title3: MutableLiveData<String?>
    val viewState: LiveData<TaskStatus?>

    val openCommand: UnitLiveEvent
    val searchQuery: MutableLiveData<String?>
    val isEmpty: LiveData<Boolean?>
    val navigateCommand: UnitLiveEvent
    fun openItem(item: CallerInfo)
    fun selectAll()
    fun clearSelection()
    fun deleteSelected()
    fun showSortOptions(repeatCallback: ReminderNavigation?)
    fun refresh()

    val shareCommand: UnitLiveEvent
    val message: HolderLiveData<String?>

    val showDialogCommand: UnitLiveEvent
    val retryCommand: UnitLiveEvent
    val toastCommand: UnitLiveEvent

    fun retry()
    fun cancel()
    fun setSortOrder(launcher: TimePickerLauncher?)
    fun onPause()
    fun openFilter()

    fun submit()
    fun save()

    fun hideEmptyState()
    fun showEmptyState()
    fun onBackPressed()

    fun closeScreen()

    fun hideLoading()
    fun fieldMapping(): MutableLiveData<Pair<String, String>?>
    /**
     * fieldList and selectedFields carry PopupItem, which addField and removeField take.
     * availableFields carries RepeatItem, whose RepeatOption goes to selectOption.
     */
    val fieldList: SingleLiveEvent<List<PopupItem>>
    val selectedFields: SingleLiveEvent<List<PopupItem>>
    val availableFields: SingleLiveEvent<List<RepeatItem>>
    fun removeField(field: PopupItem)
    fun addField(field: PopupItem)
    fun selectOption(option: RepeatItem.RepeatOption)
}
