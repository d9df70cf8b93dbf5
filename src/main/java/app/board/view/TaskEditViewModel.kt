/*
 * Drives a screen that creates or edits one task and exposes its state to the view through the
 * BoardView LiveData getters. Loading happens in init by one of three paths: by task id, from a
 * prefilled contact relation, or as a blank task. Each path stores the result in two fields:
 * taskWithCaller is the baseline and taskWithCallerNew is the working copy. Each user action
 * updates its LiveData and replaces the working copy with a modified Task copy. Existing tasks are
 * saved from onPause when the working Task differs from the baseline. New tasks are stored only
 * through submit.
 */
package app.board.view

import ai.sync.base.ui.mvvm.BaseViewModel
import ai.sync.call.R
import ai.sync.calls.task.ui.reminder.IReminderManager
import analytics.AnalyticsTracker
import androidx.lifecycle.MutableLiveData
import contract.ContactDetailsProvider
import app.tasknote.api.ReminderNavigation
import callerinfo.CallerInfo
import ui.datepopup.DateOptions
import ui.datepopup.PopupItem
import ui.datepopup.PopupItemType
import ui.datepopup.RepeatItem
import ui.datepopup.RepeatOptions
import ui.datepopup.TimeOptions
import app.di.context.DueDateFormatter
import io.reactivex.Completable
import java.util.Calendar
import app.livedata.HolderLiveData
import app.livedata.heldValue
import app.livedata.SingleLiveEvent
import app.livedata.UnitLiveEvent
import app.log.DebugLog
import app.log.LogCategory
import app.task.model.Task
import app.task.model.TaskRelation
import app.task.model.TaskStatus
import app.reminder.dao.ReminderSet
import app.task.NoteStore
import app.task.TaskCallerInfo
import app.task.TaskRepository
import app.task.TaskWithCaller
import app.tasks.list.TaskViewStateMapper
import app.timepicker.TaskRepeatFormatter
import app.timepicker.TimePickerLauncher
import app.util2.RelativeDateFormatter
import app.util2.calendarFromMillis
import app.util2.clearTimeOfDay
import app.util2.subscribeCompletableLogged
import app.util2.subscribeCompletableOnMain
import app.util2.subscribeMaybeOnMain
import app.util2.toCalendar

/**
 * Each BoardView getter returns one private LiveData field below, so a view observing getError,
 * getHint or getIcon is reading the caller name, phone and avatar.
 */
class TaskEditViewModel(
    private val dueDateMenuProvider: DateOptions,
    private val reminderMenuProvider: TimeOptions,
    private val repeatMenuProvider: RepeatOptions,
    private val callerInfoUseCase: ContactDetailsProvider,
    private val taskNoteUseCase: NoteStore,
    private val arguments: Arguments,
    private val taskUseCase: TaskRepository,
    private val reminderManager: IReminderManager,
    private val dueDateFormatter: DueDateFormatter,
    private val sinceTimeHelper: RelativeDateFormatter,
    private val repeatFormatter: TaskRepeatFormatter,
    private val taskViewStateAdapter: TaskViewStateMapper,
    private val changeRelationProxy: BoardEventHandler,
    private val analyticsTracker: AnalyticsTracker
) : BaseViewModel(), BoardView {

    private val newTaskMode = MutableLiveData<Boolean>()
    private val canSave = MutableLiveData<Boolean>()
    private val titleState = HolderLiveData<String>()
    private val finishEvent = UnitLiveEvent()
    private val completed = MutableLiveData<Boolean>()
    private val taskStatus = MutableLiveData<TaskStatus>()
    private val editable = MutableLiveData<Boolean>()
    private val callerName = MutableLiveData<String>()
    private val callerPhone = MutableLiveData<String>()
    private val callerInfoState = MutableLiveData<AvatarIcon>()
    private val reminderItems = SingleLiveEvent<List<PopupItem>>()
    private val reminderText = MutableLiveData<String>()
    private val reminderErrorEvent = UnitLiveEvent()
    private val repeatOptions = SingleLiveEvent<List<PopupItem>>()
    private val dueDateText = MutableLiveData<String>()
    private val colorRes = MutableLiveData<Int>()
    private val noteText = MutableLiveData<String>()

    private val repeatEndText = MutableLiveData<String>()
    private val relationLabels = MutableLiveData<Pair<String, String>>()
    private val reminderEnabled = MutableLiveData<Boolean>()
    private val dismissEvent = UnitLiveEvent()
    private val suggestionItems = SingleLiveEvent<List<RepeatItem>>()
    private val repeatRuleText = MutableLiveData<String>()
    private val saveEvent = UnitLiveEvent()
    private val navigateBackEvent = UnitLiveEvent()
    private val discardEvent = UnitLiveEvent()
    /**
     * Set by openFilter so that the onPause that follows archiving does not save the archived task
     * back.
     */
    private var taskDeleted = false
    /**
     * Snapshot of the task as loaded; its id is used for archive, reminder and completion calls,
     * and it is the reference for change detection.
     */
    private lateinit var taskWithCaller: TaskWithCaller
    /**
     * Starts as the same instance as the baseline and is replaced by copies on every edit; while
     * the two are equal, cancel closes without a dialog and onPause skips saving.
     */
    private lateinit var taskWithCallerNew: TaskWithCaller

    /**
     * Supplied through setSortOrder; while null, date and time pick requests do nothing because
     * every call goes through a safe call.
     */
    var datePicker: TimePickerLauncher? = null
        private set
    /**
     * Supplied through showSortOptions and used only by showDatePicker to open the note screen.
     */
    var saveCallback: ReminderNavigation? = null
        private set

    /**
     * True from showDatePicker until the next hideEmptyState, so the note is reloaded only when
     * returning from the note screen.
     */
    private var awaitingResult = false

    init {
        // Initial view flags are published before any data arrives; canSave starts false and the
        // date color starts as the normal color.
        isVisible().value = arguments.newTaskMode
        isEmpty().value = false
        itemCount().value = R.color.main

        if (arguments.taskId != null) {
            // Loading is asynchronous, so both task fields stay uninitialized until this callback
            // runs, and the guarded handlers ignore input until then; an id with no stored task
            // makes toSingle emit an error instead of a value.
            addToCompositeDisposable(
                subscribeMaybeOnMain(
                    taskUseCase.findTaskById(arguments.taskId)
                        .toSingle()
                        .flatMapMaybe { task -> loadCallerTask(task) }
                ) { loaded: TaskWithCaller ->
                    taskWithCaller = loaded
                    // Same reference on purpose: cancel and onPause report no change until the
                    // first edit replaces the working copy.
                    taskWithCallerNew = taskWithCaller
                    bindTask(taskWithCaller)
                }
            )
        } else {
            val extra = arguments.taskExtraData
            val relation = extra?.relation
            // A prefilled relation needs the contact details fetched for that single id before the
            // blank task can be bound.
            if (relation != null) {
                addToCompositeDisposable(
                    subscribeMaybeOnMain(callerInfoUseCase.getContactsDetails(listOf(relation.id))) { map ->
                        val task = Task.empty().copy(relation = relation)
                        // If the lookup returned no entry for the id, the task keeps the relation
                        // but has no caller info.
                        taskWithCaller = TaskWithCaller(task, map[relation.id])
                        taskWithCallerNew = taskWithCaller
                        bindTask(taskWithCaller)
                    }
                )
            } else {
                // With neither an id nor a relation, binding happens synchronously inside init.
                taskWithCaller = TaskWithCaller(Task.empty(), null)
                taskWithCallerNew = taskWithCaller
                bindTask(taskWithCaller)
            }
        }
    }

    /**
     * Copies every field of the loaded task into LiveData; it runs once per load path and assumes
     * the fields were just assigned.
     */
    private fun bindTask(taskWithCaller: TaskWithCaller) {
        getMessage().heldValue = taskWithCaller.task.title
        isExportEnabled().value = taskWithCaller.task.important
        getViewState().value = taskWithCaller.task.status
        // Existing tasks start editable; new tasks start with the editable flag false.
        isSaveEnabled().value = !arguments.newTaskMode
        taskWithCaller.callerInfo?.run {
            getError().value = contactUuid
            getHint().value = displayName
            getIcon().value = buildCallerState(this)
        } ?: run {
            getError().value = null
            getHint().value = null
        }

        taskWithCaller.task.dueDate?.let { dueDate ->
            showDueDate(calendarFromMillis(dueDate))
        } ?: run {
            showDueDate(null)
        }

        // The reminder text is shown from the ReminderSet time; with no reminder, the text is
        // cleared through searchQuery.
        taskWithCaller.task.reminder?.let { reminderSet ->
            showReminderText(calendarFromMillis(reminderSet.time))
        } ?: searchQuery().setValue(null)

        getName7().value = taskWithCaller.task.note
        updateRepeatText(taskWithCaller)
        // The formatted update time is paired with an empty string for the two-label field.
        getFieldMapping().value = taskUseCase.formatFooterText(taskWithCaller.task.updatedAt) to ""
        isLoading().value = !arguments.newTaskMode
        // New tasks fire the one-shot navigate command once, after all fields are bound.
        if (arguments.newTaskMode) {
            getNavigateCommand().trigger()
        }
        getTitle3().value = taskWithCaller.task.repeat?.let {
            repeatFormatter.format(it)
        }
    }

    /**
     * Converts the picked CallerInfo into TaskCallerInfo for display and stores a relation of type
     * "contact" keyed by contactUuid; a null argument clears the relation and sets the avatar to
     * NoIcon.
     */
    private fun applyCallerRelation(relation: CallerInfo?) {
        DebugLog.log(LogCategory.DEBUG, { "changeRelation $relation" })
        val callerInfo = relation?.let {
            TaskCallerInfo(it.contactUuid, it.photoUrl, it.name, it.jobTitle, it.phoneNumbers, it.formattedPhone, it.tags)
        }
        getError().value = relation?.contactUuid
        getHint().value = relation?.formattedPhone
        getIcon().value = buildCallerState(callerInfo)
        taskWithCallerNew = taskWithCallerNew.copy(
            task = taskWithCallerNew.task.copy(relation = relation?.let { TaskRelation(it.contactUuid, "contact") }),
            callerInfo = callerInfo,
        )
        DebugLog.log(LogCategory.DEBUG, { "taskWithCallerNew $taskWithCallerNew" })
    }

    /**
     * Called only from onPause; an emptied title is replaced by the baseline title so the stored
     * task never loses its title.
     */
    private fun saveTask() {
        if (taskWithCallerNew.task.title.isEmpty()) {
            taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(title = taskWithCaller.task.title))
        }
        DebugLog.log(LogCategory.DEBUG, { "saveUpdatedTask " })
        // andThen runs the task update, then the reminder change, then the contact sync, each
        // starting only after the previous one completes; buildReminderUpdate is evaluated now,
        // while the chain is being assembled.
        val saveCompletable = taskUseCase.updateTask(taskWithCallerNew.task)
            .andThen(buildReminderUpdate())
            .andThen(relationCompletable(taskWithCallerNew.task.relation?.id))

        addToCompositeDisposable(subscribeCompletableLogged(saveCompletable))
    }

    /**
     * With no relation, listOfNotNull yields an empty id list, and the later map lookup yields no
     * caller.
     */
    private fun loadCallerTask(task: Task) = callerInfoUseCase.getContactsDetails(listOfNotNull(task.relation?.id))
        .map { map ->
            buildTaskWithCaller(task, map)
        }

    fun onDateSelected(calendar: Calendar) = applyDueDate(calendar)

    /**
     * Toggles the important flag, treating an unset LiveData value as false, so the first toggle
     * yields true.
     */
    override fun hideLoading() {
        if (!this::taskWithCallerNew.isInitialized) return
        val highlighted = !(isExportEnabled().value ?: false)
        isExportEnabled().value = highlighted
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(important = highlighted))
    }

    override fun showEmptyState() {
        getFieldList().value = dueDateMenuProvider.createOptions()
    }

    /**
     * The new-task branch takes the note held for this task id and keeps its note text and time.
     * The existing-task branch re-reads the task and replaces the whole working Task with the
     * stored one.
     */
    override fun hideEmptyState() {
        if (awaitingResult) {
            if (arguments.newTaskMode) {
                val note = taskNoteUseCase.takeNote(taskWithCallerNew.task.id)
                taskWithCallerNew = taskWithCallerNew.copy(
                    task = taskWithCallerNew.task.copy(
                        note = note?.note,
                        noteUpdateTime = note?.createTime,
                    )
                )
                getName7().value = taskWithCallerNew.task.note
                updateRepeatText(taskWithCallerNew)

            } else {
                addToCompositeDisposable(subscribeMaybeOnMain(taskUseCase.findTaskById(arguments.taskId ?: "")) { task ->
                    taskWithCallerNew = taskWithCallerNew.copy(task = task)
                    getName7().value = taskWithCallerNew.task.note
                    updateRepeatText(taskWithCallerNew)
                })
            }
            // Cleared at once, while the existing-task reload may still be in flight.
            awaitingResult = false
        }
    }

    override fun isVisible(): MutableLiveData<Boolean> = newTaskMode

    /**
     * Ignored before loading finishes. Saving is allowed only when the title has non-whitespace
     * characters: "  " disables it and "a" enables it.
     */
    override fun setSearchQuery(title: String) {
        if (!this::taskWithCallerNew.isInitialized) return

        getMessage().updateValue(title)
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(title = title))
        isEmpty().value = title.isNotBlank()
    }

    override fun searchQuery(): MutableLiveData<String> = reminderText

    override fun getOpenCommand(): UnitLiveEvent = navigateBackEvent

    /**
     * Removes the reminder from the working copy; when the baseline had one, saving then completes
     * the task and cancels its scheduled reminder.
     */
    override fun closeScreen() {
        searchQuery().value = null
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(reminder = null))
    }

    /**
     * The flag is set before archiving so the pause caused by leaving does not save; navigation is
     * triggered without waiting for the archive to finish.
     */
    override fun openFilter() {
        taskDeleted = true
        addToCompositeDisposable(subscribeCompletableLogged(taskUseCase.archiveTask(taskWithCaller.task.id)))
        getOpenCommand().trigger()
    }

    override fun isEmpty(): MutableLiveData<Boolean> = canSave

    override fun itemCount(): MutableLiveData<Int> = colorRes

    override fun getNavigateCommand(): UnitLiveEvent = finishEvent

    private fun applyDueDate(calendar: Calendar) {
        if (!this::taskWithCallerNew.isInitialized) return
        showDueDate(calendar)
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(dueDate = calendar.timeInMillis))
    }

    override fun refresh() {
        //no-op
    }

    override fun getTitle3(): MutableLiveData<String> = repeatRuleText

    override fun getSelectedFields(): SingleLiveEvent<List<PopupItem>> = reminderItems

    /**
     * A time earlier than now fires the reminder error event and leaves state unchanged; for
     * example, 10:00 picked at 10:05 is rejected.
     */
    private fun applyReminderDate(calendar: Calendar) {
        if (calendar.timeInMillis < System.currentTimeMillis()) {
            getToastCommand().trigger()
            return
        }
        showReminderText(calendar)
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(reminder = ReminderSet(calendar.timeInMillis)))
    }

    override fun getAvailableFields(): SingleLiveEvent<List<RepeatItem>> = suggestionItems

    override fun getMessage(): HolderLiveData<String> = titleState

    override fun getToastCommand(): UnitLiveEvent = reminderErrorEvent

    private fun showReminderText(calendar: Calendar) {
        searchQuery().value = dueDateFormatter.format(calendar, true, false)
    }

    override fun openItem(relation: CallerInfo) {
        changeRelation(relation)
    }

    override fun getFieldList(): SingleLiveEvent<List<PopupItem>> = repeatOptions

    /**
     * Syncs the related contact when an id exists; otherwise completes immediately so the chain
     * continues.
     */
    private fun relationCompletable(contactId: String?): Completable = contactId?.let {
        callerInfoUseCase.syncContact(it)
    } ?: Completable.complete()

    override fun getSubtitle(): MutableLiveData<String> = repeatEndText

    override fun clearSelection() {
        getShareCommand().trigger()
    }

    override fun showSortOptions(callback: ReminderNavigation?) {
        saveCallback = callback
    }

    override fun isExportEnabled(): MutableLiveData<Boolean> = completed

    /**
     * Overdue dates switch the color resource to bg_swipe_to_delete, others use main; null clears
     * both the text and the color.
     */
    private fun showDueDate(calendar: Calendar?) =
        if (calendar != null) {
            getDescription().value = dueDateFormatter.format(calendar, forceFull = false, fullDateFormatEnabled = true)
            itemCount().value = if (taskViewStateAdapter.isOverdue(calendar.timeInMillis)) {
                R.color.bg_swipe_to_delete
            } else {
                R.color.main
            }
        } else {
            getDescription().value = null
            itemCount().value = null
        }

    /**
     * Compares working and baseline reminders by value. A new or changed reminder is stored and
     * then scheduled. A removed reminder completes the task and then cancels the schedule. An
     * unchanged reminder adds nothing to the chain.
     */
    private fun buildReminderUpdate(): Completable {
        DebugLog.log(LogCategory.DEBUG, {
            "updateReminder " + taskWithCallerNew.task.reminder
        })
        return if (taskWithCallerNew.task.reminder != taskWithCaller.task.reminder) {
            taskWithCallerNew.task.reminder?.run {
                taskUseCase.updateReminder(taskWithCaller.task.id, this.time)
                    .doOnComplete { scheduleReminderFor(this@TaskEditViewModel) }
            } ?: run {
                taskUseCase.completeTask(taskWithCaller.task.id)
                    .doOnComplete { cancelReminderFor(this@TaskEditViewModel) }
            }
        } else {
            Completable.complete()
        }
    }

    /**
     * A SpecificTime item opens the time picker seeded with that time; any other item opens the
     * date picker seeded with the current due date, or with now plus 5 minutes. Either result goes
     * through onDateSelected.
     */
    override fun removeField(item: PopupItem) {
        if (!this::taskWithCallerNew.isInitialized) return
        if (item.type is PopupItemType.SpecificTime) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = (item.type as PopupItemType.SpecificTime).time
            datePicker?.pickTime(calendar) { onDateSelected(it) }
        } else {
            val existing = taskWithCallerNew.task.dueDate?.let { toCalendar(it) } ?: Calendar.getInstance()
                .apply { add(Calendar.MINUTE, 5) }
            datePicker?.pickDate(existing) { onDateSelected(it) }
        }
    }

    override fun getShareCommand(): UnitLiveEvent = dismissEvent

    override fun getFieldMapping(): MutableLiveData<Pair<String, String>> = relationLabels

    /**
     * A null relation is cleared directly; otherwise the proxy resolves it, and its result is
     * applied only if the view model has not been cleared by the time the callback runs.
     */
    private fun changeRelation(relation: CallerInfo?) {
        if (relation == null) {
            applyCallerRelation(null)
            return
        }
        changeRelationProxy.handleItemAction(relation) { newRelation ->
            if (!isCleared) {
                applyCallerRelation(newRelation)
            }
        }
    }

    override fun save() {
        getSelectedFields().setValue(reminderMenuProvider.createOptions())
    }

    override fun getHint(): MutableLiveData<String> = callerPhone

    override fun dismiss() {
        getOpenCommand().trigger()
    }

    /**
     * Runs only when the held title is non-blank; after the add and the contact sync complete, it
     * navigates back and records an add_task event.
     */
    override fun submit() {
        val content = getMessage().heldValue
        if (!content.isNullOrBlank()) {
            val saveCompletable = taskUseCase.addTask(taskWithCallerNew.task)
                .andThen(relationCompletable(taskWithCallerNew.task.relation?.id))
            subscribeCompletableOnMain(saveCompletable) {
                getOpenCommand().trigger()
                analyticsTracker.trackEvent("add_task", mapOf("screen" to "task_create"))
            }
        }
    }

    override fun getIcon(): MutableLiveData<AvatarIcon> = callerInfoState

    /**
     * Clearing the due date also clears the repeat rule through deleteSelected.
     */
    override fun retry() {
        showDueDate(null)
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(dueDate = null))
        deleteSelected()
    }

    /**
     * Before loading finishes there is nothing to compare, so the screen just closes; after that,
     * any difference in task or caller info shows the discard dialog.
     */
    override fun cancel() {
        if (!::taskWithCaller.isInitialized || !::taskWithCallerNew.isInitialized) {
            getOpenCommand().trigger()
            return
        }
        if (taskWithCaller != taskWithCallerNew) {
            getShowDialogCommand().trigger()
        } else {
            getOpenCommand().trigger()
        }
    }

    override fun getViewState(): MutableLiveData<TaskStatus> = taskStatus

    override fun deleteSelected() {
        getTitle3().value = null
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(repeat = null))
    }

    override fun getName7(): MutableLiveData<String> = noteText

    /**
     * The flag is set before opening the note screen so the following hideEmptyState reloads the
     * note; it is set even when no callback is registered.
     */
    override fun showDatePicker() {
        awaitingResult = true
        saveCallback?.openTaskNote(
            taskId = taskWithCallerNew.task.id,
            isTaskNew = arguments.newTaskMode,
            note = taskWithCallerNew.task.note,
        )
    }

    override fun reset() = toggleTaskStatus()

    override fun selectAll() {
        changeRelation(null)
    }

    override fun setSortOrder(picker: TimePickerLauncher?) {
        datePicker = picker
    }

    /**
     * NEW becomes COMPLETED; any other status becomes NEW.
     */
    private fun toggleTaskStatus() {
        val nextStatus = if (taskWithCallerNew.task.status == TaskStatus.NEW) TaskStatus.COMPLETED else TaskStatus.NEW
        getViewState().value = nextStatus
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(status = nextStatus))
    }

    /**
     * Formats the note update time into the subtitle; a null or zero time clears it.
     */
    private fun updateRepeatText(taskWithCaller: TaskWithCaller) {
        val updateTime = taskWithCaller.task.noteUpdateTime ?: 0L
        if (updateTime != 0L) {
            getSubtitle().value = sinceTimeHelper.formatRelativeTime(updateTime)
        } else {
            getSubtitle().value = null
        }
    }

    // Photo if present, otherwise the first letter of the name, otherwise a placeholder
    private fun buildCallerState(callerInfo: TaskCallerInfo?): AvatarIcon =
        if (!callerInfo?.photoUrl.isNullOrEmpty()) {
            AvatarIcon.UrlIcon(callerInfo?.photoUrl ?: "")
        } else if (!callerInfo?.name.isNullOrEmpty()) {
            // The name is non-empty in this branch, so firstOrNull returns a character and
            // toString yields that single letter.
            AvatarIcon.Initial(callerInfo?.name?.firstOrNull().toString())
        } else {
            AvatarIcon.NoIcon
        }

    override fun getError(): MutableLiveData<String> = callerName

    /**
     * New tasks go through cancel, which may ask to discard; existing tasks close directly because
     * onPause saves their edits.
     */
    override fun onBackPressed() {
        DebugLog.log(LogCategory.DEBUG, { "viewModel onBackPressed" })
        if (arguments.newTaskMode) {
            cancel()
        } else {
            getOpenCommand().trigger()
        }
    }

    /**
     * Compares only the Task, so a difference in caller info alone does not save; a relation
     * change alters the Task and does.
     */
    override fun onPause() {
        if (!::taskWithCaller.isInitialized || !::taskWithCallerNew.isInitialized) {
            return
        }
        val changed = taskWithCaller.task != taskWithCallerNew.task
        if (!arguments.newTaskMode && !taskDeleted && changed) {
            DebugLog.log(LogCategory.DEBUG, { "task old ${taskWithCaller.task} new ${taskWithCallerNew.task}" })
            DebugLog.log(LogCategory.DEBUG, { "task changed $changed" })
            saveTask()
        }
    }

    override fun showPermissionRationale() {
        getAvailableFields().value = repeatMenuProvider.buildRepeatItems()
    }

    /**
     * A SpecificTime item is applied directly and is still checked against the current time. Any
     * other item opens the date picker seeded with the current reminder, or with now plus 5
     * minutes.
     */
    override fun addField(item: PopupItem) {
        if (!this::taskWithCallerNew.isInitialized) return
        if (item.type is PopupItemType.SpecificTime) {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = (item.type as PopupItemType.SpecificTime).time
            applyReminderDate(calendar)
        } else {
            val existing = taskWithCallerNew.task.reminder?.let { toCalendar(it.time) } ?: Calendar.getInstance()
                .apply { add(Calendar.MINUTE, 5) }
            datePicker?.pickDate(existing) { applyReminderDate(it) }
        }
    }

    /**
     * A repeat rule needs a start date, so a task without a due date gets today's calendar passed
     * through clearTimeOfDay.
     */
    override fun selectOption(item: RepeatItem.RepeatOption) {
        getTitle3().value = item.title
        if (taskWithCallerNew.task.dueDate == null) {
            val nextCal = Calendar.getInstance()
            applyDueDate(nextCal.clearTimeOfDay())
        }
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(repeat = item.repeat))
    }

    override fun getDescription(): MutableLiveData<String> = dueDateText

    override fun getShowDialogCommand(): UnitLiveEvent = discardEvent

    override fun isLoading(): MutableLiveData<Boolean> = reminderEnabled

    override fun getRetryCommand(): UnitLiveEvent = saveEvent

    /**
     * The note is cleared in the working copy, and the note LiveData is set to an empty string and
     * then to null, so observers receive both values.
     */
    override fun start() {
        taskWithCallerNew = taskWithCallerNew.copy(task = taskWithCallerNew.task.copy(note = ""))
        getName7().value = ""
        getName7().value = null
    }

    override fun isSaveEnabled(): MutableLiveData<Boolean> = editable

    /**
     * taskId selects the load-by-id path. taskExtraData's relation prefills a contact when there
     * is no id. newTaskMode switches between submit-based creation and save-on-pause editing.
     */
    data class Arguments(
        val taskId: String?,
        val newTaskMode: Boolean,
        val taskExtraData: Task?
    )

    companion object {

        /**
         * Runs when updateReminder completes. It reads the working reminder at that moment and
         * schedules it under the baseline task id.
         */
        private fun scheduleReminderFor(viewModel: TaskEditViewModel) =
            viewModel.reminderManager.scheduleReminder(viewModel.taskWithCaller.task.id, viewModel.taskWithCallerNew.task.reminder!!.time)

        private fun cancelReminderFor(viewModel: TaskEditViewModel) = viewModel.reminderManager.cancelReminder(viewModel.taskWithCaller.task.id)

        /**
         * The lookup uses the task's relation id, so a task without a relation or without a
         * matching entry gets null caller info.
         */
        private fun buildTaskWithCaller(task: Task, callerMap: Map<String, TaskCallerInfo>): TaskWithCaller =
            TaskWithCaller(
                task = task,
                callerInfo = callerMap[task.relation?.id],
            )
    }
}
