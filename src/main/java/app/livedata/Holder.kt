package app.livedata

/*
    Mutable box for a value posted through HolderLiveData; the held value can be replaced without posting a new one.
 */
class Holder<T>(private var value: T) {
    /**
     * Reading or replacing the value never notifies LiveData observers.
     */
    fun getValue(): T {
        return value
    }

    fun setValue(value: T) {
        this.value = value
    }

    /**
     * Two holders are equal when their held values are equal, so equality shifts if either value
     * is replaced.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) return true
        if (o !is Holder<*>) {
            return false
        }
        if (value != o.value) return false
        return true
    }

    override fun hashCode(): Int {
        return value?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "Holder(value=$value)"
    }

}
