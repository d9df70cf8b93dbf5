/*
 * Wraps a SearchViewModel provider as a no-argument function that calls provider.get() on each
 * invoke.
 */
package app.inject.fragment

import androidx.lifecycle.ViewModel
import javax.inject.Provider

class ViewModelSupplier(private val provider: Provider<SearchViewModel>) :
    () -> ViewModel {
    override fun invoke(): ViewModel {
        return provider.get()
    }

}
