package app.providers2

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.lifecycle.ViewModelProvider
import app.task.list.TaskListFragment
import app.tasklist.TaskEventListener
import app.tasklist.TaskListView
import app.tasklist.TaskListViewModel
import app.tasks.list.TaskListAdapter
import app.tasksettings.SharedPrefsTaskSortStore
import app.tasksettings.TaskSortStore
import javax.inject.Provider

/** The task list screen's objects (TaskListFragment): its list adapter, its view model and the sort store. */
class ProviderModule {

    fun provideDiffListAdapter(adapter: TaskListAdapter): DiffListAdapter =
        DiffListAdapter.Builder()
            .add(adapter)
            .build()

    /** The view model handles the list's task events itself. */
    fun provideTaskEventListener(taskListView: TaskListView): TaskEventListener = taskListView

    /** Kept in the fragment's store: a new TaskListViewModel is made only when the store holds none. */
    fun provideTaskListView(ui: TaskListFragment, viewModelProvider: Provider<TaskListViewModel>): TaskListView =
        ViewModelProvider(ui, ViewModelFactory({ viewModelProvider.get() }))
            .get(TaskListViewModel::class.java)

    fun provideTaskSortStore(sharedPrefsTaskSortStore: SharedPrefsTaskSortStore): TaskSortStore = sharedPrefsTaskSortStore
}
