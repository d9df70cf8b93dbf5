/*
 * Describes a task list screen that handles task events, exposes sync state and publishes task
 * data, messages, sort configuration and titles through observable LiveData fields.
 */
package app.tasklist

import androidx.lifecycle.MutableLiveData
import app.calls.sync.SyncStateSource
import app.livedata.SingleLiveEvent
import app.task.navigation.TaskNavigator

interface TaskListView : TaskEventListener, SyncStateSource {
    fun showEmptyState()

    fun updateItemRange(positionStart: Int, itemCount: Int)

    fun removeItemRange(positionStart: Int, itemCount: Int)

    fun hideLoading()

    val taskLiveData: MutableLiveData<TaskDisplayData>
    val messageLiveData: MutableLiveData<String>
    val taskState: SingleLiveEvent<SortMenuConfig>
    val titleState: SingleLiveEvent<String>
    fun showError()

    fun handleAction(action: TaskAction)

    /**
     * The navigator parameter is nullable, so implementations must also handle being given null.
     */
    fun bindContactPicker(navigator: TaskNavigator?)
}
