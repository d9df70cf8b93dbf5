/*
 * Dagger module for the contact task list fragment. It wraps the task adapter in a diff adapter.
 * It also exposes one view model as both TaskListView and TaskEventListener, so events and view
 * state share the same instance.
 */
package calls.tasklist.di

import adapter.diff.DiffListAdapter
import ai.sync.base.ui.mvvm.ViewModelFactory
import ai.sync.calls.task.list.ContactTaskListFragment
import app.tasklist.TaskEventListener
import app.tasks.list.TaskListAdapter
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import contact.injection.TaskListViewModel as ContactTaskListViewModel
import contact.injection.TaskListView
import dagger.Module
import dagger.Provides

@Module
class ContactTaskListFragmentModule {

    @Provides
    fun provideTaskListConfig(taskAdapter: TaskListAdapter): DiffListAdapter {
        // The flag is set on the injected adapter before it is wrapped.
        taskAdapter.animateComplete = true
        return DiffListAdapter.Builder()
            .add(taskAdapter)
            .build()
    }

    @Provides
    fun provideFragment(fragment: ContactTaskListFragment): Fragment {
        return fragment
    }

    @Provides
    fun provideViewModelContract(
        viewModel: TaskListView
    ): TaskEventListener {
        return viewModel
    }

    @Provides
    fun provideViewModel(
        fragment: Fragment,
        viewModelProvider: Provider<ContactTaskListViewModel>
    ): TaskListView {
        // ViewModelProvider keeps one view model per fragment. The Provider is called only when
        // none exists yet, and later requests return the same instance.
        return ViewModelProvider(fragment, ViewModelFactory({ viewModelProvider.get() }))
            .get(ContactTaskListViewModel::class.java)
    }
}
