package app.network

import java.util.NoSuchElementException

sealed class RxResult<T> {

    companion object {

        /**
         * One shared Absent serves every T. The unchecked cast in absent() is harmless because
         * Absent holds no T.
         */
        private val ABSENT = Absent<Any>()

        /**
         * Creates an RxResult with an absent value
         */
        fun <T> absent(): RxResult<T> = ABSENT as RxResult<T>

        /**
         * Creates an RxResult with an error
         */
        fun <T> error(error: Throwable): RxResult<T> = Error(error)

        /**
         * Creates an RxResult with a value or an absence of value
         */
        fun <T> fromNullable(value : T?): RxResult<T> = when(value) {
            // Null maps to Absent here, never to a Value holding null.
            null -> absent()
            else -> Value(value)
        }

        /**
         * Creates an RxResult with a value
         */
        fun <T> of(value: T): RxResult<T> = Value(value)

        /** A value, or an absence of value for null (see [fromNullable]). */
        fun <T> value(value: T?): RxResult<T> = fromNullable(value)

        /** The same as [of] and [fromNullable], under the names that their callers use. */
        fun <T> success(value: T): RxResult<T> = of(value)

        fun <T> ofNullable(value: T?): RxResult<T> = fromNullable(value)

        fun <T> empty(): RxResult<T> = absent()

    }

    /**
     * Absent throws NoSuchElementException. Error rethrows its stored throwable unchanged.
     */
    fun getOrThrow(): T {
        return when(this) {
            is RxResult.Value -> this.getValue()
            is RxResult.Absent -> throw NoSuchElementException("No value present")
            is RxResult.Error -> throw this.getError()
        }
    }
    /**
     * Errors are dropped here: both Absent and Error yield null.
     */
    fun getOrNull(): T? {
        return when(this) {
            is RxResult.Value -> this.getValue()
            else -> null
        }
    }

    /** The same as [getOrNull] and [getOrThrow], under the names that their callers use. */
    fun orNull(): T? = getOrNull()

    fun get(): T = getOrThrow()

    val orNull: T?
        @JvmName("orNullValue") get() = getOrNull()

    val orThrow: T
        @JvmName("orThrowValue") get() = getOrThrow()

    class Value<T> internal constructor(@get:JvmName("value") val value: T) : RxResult<T>() {

        fun getValue() = value

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Value<*>) return false

            if (value != other.value) return false

            return true
        }

        override fun hashCode(): Int {
            return value.hashCode()
        }

        override fun toString(): String {
            return "RxResult[value=$value]"
        }

    }

    class Error<T> internal constructor(@get:JvmName("error") val error: Throwable) : RxResult<T>() {

        fun getError() = error

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Error<*>) return false

            if (error != other.error) return false

            return true
        }

        override fun hashCode(): Int {
            return error.hashCode()
        }

        override fun toString(): String {
            return "RxResult[error=$error]"
        }

    }

    /**
     * Equality is by identity. Instances from absent() are all the shared ABSENT, so they compare
     * equal.
     */
    class Absent<T> : RxResult<T>() {

        override fun toString(): String {
            return "RxResult[ABSENT]"
        }

    }

}
