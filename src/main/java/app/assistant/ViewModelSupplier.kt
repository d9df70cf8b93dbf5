/*
 * Adapts a javax Provider into the no-argument function that ViewModelFactory calls to create the
 * view model.
 */
package app.assistant

import androidx.lifecycle.ViewModel
import javax.inject.Provider

internal class ViewModelSupplier(private val viewModelProvider: Provider<SmsPermissionViewModel>) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return viewModelProvider.get()
    }
}
