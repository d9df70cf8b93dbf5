package app.livedata

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/*
    Delivers each value that is set at most once, to a single observer callback.
    Use it for one-off events such as a toast, dialog or redirection.
 */
open class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val tag = "SingleLiveEvent"
    /**
     * A single flag is shared by all observers, so the first wrapper to see it set clears it.
     */
    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Registration still goes ahead. Only the first wrapped observer to run after a new value
        // receives it.
        if (hasActiveObservers()) {
            Log.w(tag, "Multiple observers registered but only one will be notified of changes.")
        }

        // Forward only values set since the last delivery
        super.observe(owner, object : Observer<T> {
            override fun onChanged(t: T) {
                // This also filters out the replay of an old value when a lifecycle becomes active
                // again.
                if (pending.compareAndSet(true, false)) {
                    observer.onChanged(t)
                }
            }
        })
    }

    @MainThread
    override fun setValue(t: T?) {
        // Must be set before super.setValue, which dispatches synchronously to the wrappers that
        // check it.
        pending.set(true)
        super.setValue(t)
    }
}
