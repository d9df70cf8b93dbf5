/*
 * Persists the task list sort choice in private shared preferences as the enum's ordinal.
 */
package app.tasksettings

import android.content.Context
import app.tasklist.TaskAction

class SharedPrefsTaskSortStore(context: Context) : TaskSortStore {

    private val prefs = context.getSharedPreferences("task_settings", Context.MODE_PRIVATE)

    // A stored ordinal that no longer matches a value falls back to REMINDERS
    override var sortType: TaskAction
        get() = try {
            // An absent key reads as the REMINDERS ordinal, and the catch also covers a key
            // holding a non-int value.
            TaskAction.values()[prefs.getInt(KEY_TASK_SORT_TYPE, TaskAction.REMINDERS.ordinal)]
        } catch (e: Exception) {
            TaskAction.REMINDERS
        }
        set(type) {
            // Only the ordinal is stored, so reordering TaskAction constants would remap saved
            // choices; apply() commits asynchronously.
            prefs.edit().putInt(KEY_TASK_SORT_TYPE, type.ordinal).apply()
        }

    companion object {

        private const val KEY_TASK_SORT_TYPE = "KEY_TASK_SORT_TYPE"
    }
}
