/*
 * Dagger module that provides the task list activity as both its FragmentActivity and its Context,
 * and reads the screen's arguments from the launching intent.
 */
package calls.tasklist.di

import ai.sync.calls.task.list.ContactTaskListActivity
import android.content.Context
import androidx.fragment.app.FragmentActivity
import dagger.Module
import dagger.Provides

@Module
class ContactTaskListActivityModule {

    @Provides
    fun provideFragmentActivity(activity: ContactTaskListActivity): FragmentActivity {
        return activity
    }

    @Provides
    fun provideArgs(activity: ContactTaskListActivity): ContactTaskListArgs {
        // Throws if the intent has no contact_task_list_info extra.
        return activity.intent.getParcelableExtra("contact_task_list_info")!!
    }

    @Provides
    fun provideContext(activity: ContactTaskListActivity): Context {
        return activity
    }
}
