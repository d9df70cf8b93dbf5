/*
 * Declares the contract between a board screen and the object that drives it. State is exposed as
 * LiveData, and one-shot signals travel as SingleLiveEvent or UnitLiveEvent values. The screen
 * calls the command methods in response to user actions.
 */
package app.board.view

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.livedata.HolderLiveData
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.task.model.TaskStatus
import app.timepicker.TimePickerLauncher
import callerinfo.CallerInfo
import app.tasknote.api.ReminderNavigation
import ui.datepopup.PopupItem
import ui.datepopup.RepeatItem

interface BoardView {
    /**
     * These are MutableLiveData, so callers can write values back as well as observe them.
     */
    fun getName7(): MutableLiveData<String>
    fun getDescription(): MutableLiveData<String>
    fun getHint(): MutableLiveData<String>
    fun getError(): MutableLiveData<String>
    /**
     * Plain LiveData here means observers can read these flags but cannot set them.
     */
    fun isSaveEnabled(): LiveData<Boolean>
    fun isLoading(): LiveData<Boolean>
    fun isVisible(): LiveData<Boolean>
    fun start()
    fun showPermissionRationale()
    fun reset()
    fun dismiss()
    fun setSearchQuery(query: String)
    fun showDatePicker()

    fun getIcon(): MutableLiveData<AvatarIcon>
    fun getSubtitle(): MutableLiveData<String>
    fun itemCount(): MutableLiveData<Int>
    fun isExportEnabled(): MutableLiveData<Boolean>
    fun getTitle3(): MutableLiveData<String>
    fun getViewState(): LiveData<TaskStatus>

    /**
     * These are UnitLiveEvent signals that carry no payload, delivered for one-shot actions such
     * as opening or navigating.
     */
    fun getOpenCommand(): UnitLiveEvent
    fun searchQuery(): MutableLiveData<String>
    fun isEmpty(): LiveData<Boolean>
    fun getNavigateCommand(): UnitLiveEvent
    fun openItem(item: CallerInfo)
    fun selectAll()
    fun clearSelection()
    fun deleteSelected()
    fun showSortOptions(repeatCallback: ReminderNavigation?)
    fun refresh()

    fun getShareCommand(): UnitLiveEvent
    /**
     * The message is held in a HolderLiveData rather than a plain MutableLiveData.
     */
    fun getMessage(): HolderLiveData<String>

    fun getShowDialogCommand(): UnitLiveEvent
    fun getRetryCommand(): UnitLiveEvent
    fun getToastCommand(): UnitLiveEvent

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
    /**
     * The mapping is published as a pair of two strings.
     */
    fun getFieldMapping(): MutableLiveData<Pair<String, String>>
    /**
     * These field lists are SingleLiveEvent values, so they are one-shot deliveries rather than
     * persistent state.
     */
    fun getFieldList(): SingleLiveEvent<List<PopupItem>>
    fun getSelectedFields(): SingleLiveEvent<List<PopupItem>>
    fun getAvailableFields(): SingleLiveEvent<List<RepeatItem>>
    /**
     * These take a PopupItem, the same type that getFieldList and getSelectedFields deliver.
     */
    fun removeField(field: PopupItem)
    fun addField(field: PopupItem)
    /**
     * This takes a RepeatItem.RepeatOption, the same item type that getAvailableFields delivers.
     */
    fun selectOption(option: RepeatItem.RepeatOption)
}
