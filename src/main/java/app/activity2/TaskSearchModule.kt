/*
 * Exposes a TaskSearchActivity as its FragmentActivity supertype, returning the same instance
 * unchanged.
 */
package app.activity2

import ai.sync.calls.activity.search.task.TaskSearchActivity
import androidx.fragment.app.FragmentActivity

class TaskSearchModule {
    fun provideFragmentActivity(activity: TaskSearchActivity): FragmentActivity = activity
}
