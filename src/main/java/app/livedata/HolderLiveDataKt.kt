/*
 * Observes a HolderLiveData and passes each posted holder's current value to the callback.
 */
package app.livedata

import androidx.lifecycle.LifecycleOwner

fun <T> HolderLiveData<T>.observeHeld(owner: LifecycleOwner, f: (T) -> Unit) = observe(owner) { f(it.getValue()) }
