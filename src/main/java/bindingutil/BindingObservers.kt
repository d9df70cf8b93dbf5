package bindingutil

import androidx.lifecycle.LiveData
import ui.businesscard.BindingAdapter

/** Observes data for a row of this adapter, under the lifecycle that all its rows share. */
fun <T> BindingAdapter<*>.observeWith(data: LiveData<T>, f: (T) -> Unit) = data.observeWith(f = f)
