/*
 * Creates a fragment-scoped view model from an injected Provider; the Provider is called only when
 * the fragment's ViewModelStore holds no instance of getViewModelClass, and the result is cast to
 * IVM unchecked.
 */
package app.di.providers

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class FragmentViewModelBinder<T : Fragment, VM : ViewModel, IVM> {

    abstract fun getViewModelClass(): Class<VM>

    fun asFragment(fragment: T): Fragment {
        return fragment
    }

    fun createViewModel(fragment: T, viewModelProvider: javax.inject.Provider<VM>): IVM {
        val factory = ViewModelFactory { viewModelProvider.get() }
        return ViewModelProvider(fragment, factory).get(getViewModelClass()) as IVM
    }
}
