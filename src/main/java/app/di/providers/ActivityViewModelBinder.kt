/*
 * Obtains an activity-scoped view model: createViewModel wraps an injected Provider in a factory,
 * asks the activity's ViewModelProvider for the class from getViewModelClass, then casts the
 * result to IVM unchecked.
 */
package app.di.providers

import ai.sync.base.ui.mvvm.ViewModelFactory
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class ActivityViewModelBinder<T : AppCompatActivity, VM : ViewModel, IVM> :
    ActivityContextProvider<T>() {

    abstract fun getViewModelClass(): Class<VM>

    fun createViewModel(activity: T, viewModelProvider: javax.inject.Provider<VM>): IVM {
        val factory = ViewModelFactory { viewModelProvider.get() }
        return ViewModelProvider(activity, factory).get(getViewModelClass()) as IVM
    }
}
