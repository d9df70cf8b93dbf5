/*
 * Extension helpers that register LiveData observers against a lifecycle owner and push each
 * delivered value into a callback or a view.
 */
package app.livedata

import android.view.View
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, f: (T) -> Unit) = observe(owner) { f(it) }

/** The same as [LiveData.observeValue], with the LiveData first. */
@JvmName("observeValueOf")
fun <T> observeValue(data: LiveData<T>, owner: LifecycleOwner, f: (T) -> Unit) = data.observeValue(owner, f)

/**
 * Passes only the first value delivered to the given observer and then unregisters the wrapper, so
 * later changes never reach it.
 */
fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
    observe(lifecycleOwner, object : Observer<T> {
        override fun onChanged(t: T?) {
            observer.onChanged(t)
            removeObserver(this)
        }
    })
}

fun LiveData<String>.bindText(owner: LifecycleOwner, view: TextView) = observeValue(owner) { view.text = it }

/**
 * Applies the same boolean to every view passed, so several views can share one toggle.
 */
fun LiveData<Boolean>.bindVisibility(owner: LifecycleOwner, vararg view: View) = observeValue(owner) {
    view.forEach { target ->
        if (it) {
            target.visibility = View.VISIBLE
        } else {
            // GONE drops the view from layout, unlike INVISIBLE, which keeps its space.
            target.visibility = View.GONE
        }
    }
}

/** Observes only the values that are set; a null value is skipped. */
fun <T> LiveData<T>.observeNonNull(owner: LifecycleOwner, f: (T) -> Unit) = observe(owner) { value -> value?.let(f) }
