package app.assistant

import androidx.lifecycle.ViewModel
import bq.a_2

/**
 * Adapts the injected provider to a no-argument function for ViewModelFactory.
 */
internal class ViewModelSupplier(private val viewModelProvider: a_2<SmsPermissionViewModel>) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return viewModelProvider.get()
    }
}
