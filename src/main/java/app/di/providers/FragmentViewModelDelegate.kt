/*
 * Adds fragment-scoped view model creation to FragmentContextProvider, keyed by the viewModelClass
 * property; an instance already in the fragment's store is returned instead of calling the
 * Provider.
 */
package app.di.providers

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class FragmentViewModelDelegate<T : Fragment, VM : ViewModel, IVM> : FragmentContextProvider<T>() {

    abstract val viewModelClass: Class<VM>

    fun provideViewModel(fragment: T, viewModelProvider: javax.inject.Provider<VM>): IVM {
        val factory = ViewModelFactory { viewModelProvider.get() }
        return ViewModelProvider(fragment, factory).get(viewModelClass) as IVM
    }
}
