/*
 * Lazily maps each element together with its zero-based position, counting the calls to next. The
 * overflow check is reached only after the counter wraps negative past Int.MAX_VALUE elements.
 */
package app.sequence

class IndexedTransformingSequence<T, R>(
    private val sequence: Sequence<T>,
    private val transformer: (Int, T) -> R
) : Sequence<R> {

    override fun iterator(): Iterator<R> = IndexedIterator()

    private inner class IndexedIterator : Iterator<R> {
        private val iterator: Iterator<T> = sequence.iterator()
        private var index = 0

        override fun hasNext(): Boolean = iterator.hasNext()

        override fun next(): R {
            val current = index
            index = current + 1
            if (current < 0) {
                CollectionUtils.checkIndexOverflow()
            }
            return transformer(current, iterator.next())
        }
    }
}
