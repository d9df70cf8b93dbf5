/*
 * Lazily maps each element of the wrapped sequence through transformer, one call per next. Each
 * iterator starts fresh from the source, and flatMap hands the source and both functions to
 * FlatteningSequence.
 */
package app.sequence

class TransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R
) : Sequence<R> {

    fun <E> flatMap(
        iterator: (R) -> Iterator<E>
    ): Sequence<E> = FlatteningSequence(sequence, transformer, iterator)

    override fun iterator(): Iterator<R> = MappingIterator()

    private inner class MappingIterator : Iterator<R> {
        private val iterator = sequence.iterator()

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): R = transformer(iterator.next())
    }
}
