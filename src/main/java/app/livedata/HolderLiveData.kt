package app.livedata

import androidx.lifecycle.LiveData

class HolderLiveData<T> : LiveData<Holder<T>>() {

    fun getHeldValue(): T? = value?.getValue()

    /**
     * Wraps the value in a new Holder so observers are notified.
     */
    fun setHeldValue(value: T) = super.setValue(Holder(value))

    /**
     * Does nothing when no holder has been set yet. Otherwise it replaces the value in place
     * without notifying observers.
     */
    fun updateValue(newValue: T) {
        val holder = value
        holder?.let { holder.setValue(newValue) }
    }

}

/** The held value, in the form the edit screens read and set it. */
@Suppress("UNCHECKED_CAST")
var <T> HolderLiveData<T>.heldValue: T?
    get() = getHeldValue()
    set(value) { setHeldValue(value as T) }
