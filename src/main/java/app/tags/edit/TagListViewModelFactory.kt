/*
 * Supplies the edit-tag-list fragment and its view model. A ViewModelFactory wraps the injected
 * provider, so the lifecycle ViewModelProvider creates the view model through it, scoped to the
 * fragment.
 */
package app.tags.edit

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider
import tags.edit.EditTagListFragment
import tags.edit.EditTagListViewModel
import tags.edit.IEditTagListViewModel

class TagListViewModelFactory {

    fun asFragment(fragment: EditTagListFragment): Fragment = fragment

    fun provideViewModel(fragment: EditTagListFragment, viewModelProvider: Provider<EditTagListViewModel>): IEditTagListViewModel {
        val viewModelFactory =
            ViewModelFactory { viewModelProvider.get() }
        // ViewModelProvider returns an instance already stored for this fragment and asks the
        // factory only when there is none.
        return ViewModelProvider(fragment, viewModelFactory).get(EditTagListViewModel::class.java)
    }

}
