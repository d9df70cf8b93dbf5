package app.sequence

/** Index checks for the indexed sequences. */
object CollectionUtils {
    fun checkIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")
}
