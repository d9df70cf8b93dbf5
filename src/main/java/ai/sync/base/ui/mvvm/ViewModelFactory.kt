/*
 * Calls the lambda on every create and returns the model only if it is an instance of the
 * requested class; otherwise it throws IllegalArgumentException.
 */
package ai.sync.base.ui.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val f: () -> ViewModel) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model = f()
        if (modelClass.isAssignableFrom(model.javaClass)) {
            return model as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
