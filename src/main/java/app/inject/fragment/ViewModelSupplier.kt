package app.inject.fragment

import androidx.lifecycle.ViewModel
import bq.a_2

/**
 * Adapts the injected provider to the factory lambda; every invoke calls provider.get().
 */
class ViewModelSupplier(private val provider: a_2<SearchViewModel>) :
    () -> ViewModel {
    override fun invoke(): ViewModel {
        return provider.get()
    }

}
