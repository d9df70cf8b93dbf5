// Stand-in for the koptional library (com.gojuno.koptional), which no registry here serves: the
// members that the app calls, doing what the library does.
package com.gojuno.koptional

/** A value that may be absent, for streams that cannot carry null. */
sealed class Optional<out T> {

    abstract fun toNullable(): T?

    companion object {
        fun <T : Any> toOptional(value: T?): Optional<T> = if (value == null) None else Some(value)

        fun <T : Any> of(value: T?): Optional<T> = toOptional(value)
    }
}

data class Some<out T>(val value: T) : Optional<T>() {
    override fun toString() = "Some($value)"
    override fun toNullable(): T = value
}

object None : Optional<Nothing>() {
    override fun toString() = "None"
    override fun toNullable(): Nothing? = null
}

fun <T : Any> T?.toOptional(): Optional<T> = if (this == null) None else Some(this)
