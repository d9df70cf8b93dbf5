/*
 * Builds the task note screen's arguments from the launching intent and chooses which task note
 * view model the activity gets.
 */
package app.tasknote

import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.task.note.TaskNoteActivity
import androidx.lifecycle.ViewModelProvider
import app.di.providers.ActivityContextProvider
import app.di.services.ExistingTaskNoteViewModel
import app.di.services.NewTaskNoteViewModel
import android.app.Activity
import javax.inject.Provider


class TaskNoteBinder : ActivityContextProvider<TaskNoteActivity>() {

    /**
     * The task id, new-task flag and note are all read from the same intent through
     * TaskNoteActivity's helpers.
     */
    fun readArgs(activity: Activity) = TaskNoteActivity.run {
        ExistingTaskNoteViewModel.Args(
            taskId = readTaskId(activity.intent),
            isTaskNew = readIsTaskNew(activity.intent),
            note = readNote(activity.intent)
        )
    }

    fun createViewModel(
        args: ExistingTaskNoteViewModel.Args,
        activity: TaskNoteActivity,
        editViewModelProvider: Provider<ExistingTaskNoteViewModel>,
        createViewModelProvider: Provider<NewTaskNoteViewModel>,
    ): TaskNoteViewModel {
        // A new task gets NewTaskNoteViewModel, otherwise ExistingTaskNoteViewModel;
        // ViewModelProvider keeps it in the activity's store, so the Provider is called only when
        // no view model of that class is stored yet.
        return if (args.isTaskNew) {
            ViewModelProvider(activity, ViewModelFactory { createViewModelProvider.get() }).get(NewTaskNoteViewModel::class.java)
        } else {
            ViewModelProvider(activity, ViewModelFactory { editViewModelProvider.get() }).get(ExistingTaskNoteViewModel::class.java)
        }
    }
}
