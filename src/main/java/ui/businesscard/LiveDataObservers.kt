package ui.businesscard

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observes data under owner, calling f with each value. */
fun <T> observeData(data: LiveData<T>, owner: LifecycleOwner, f: (T) -> Unit) = data.observe(owner, Observer(f))
