/*
 * Wraps a payload so that it can be taken out only once; later reads get null.
 */
package app.livedata

import java.util.concurrent.atomic.AtomicBoolean

class SingleEvent<T>(private val _data: T) {
    private val consumed = AtomicBoolean(false)

    fun getContentIfNotHandled(): T? {
        // compareAndSet lets exactly one caller win, even across threads, and every later call
        // returns null.
        return if (consumed.compareAndSet(false, true)) {
            _data
        } else {
            null
        }
    }

    /** The same as [getContentIfNotHandled], read as a property (MainFragment). */
    val contentIfNotHandled: T?
        @JvmName("contentIfNotHandledValue") get() = getContentIfNotHandled()

    /**
     * Equality compares only the payload, so a consumed and an unconsumed event with equal data
     * are equal.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is SingleEvent<*>) {
            return false
        }
        if (_data != o._data) return false
        return true
    }

    override fun hashCode(): Int {
        return _data?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "SingleEvent(_data=$_data)"
    }

}
