package app.sequence

/**
 * Transforms each element of [sequence] and iterates the elements that [iterator] yields for it,
 * one transformed element after another.
 */
class FlatteningSequence<T, R, E>(
    private val sequence: Sequence<T>,
    private val transformer: (T) -> R,
    private val iterator: (R) -> Iterator<E>
) : Sequence<E> {

    override fun iterator(): Iterator<E> = object : Iterator<E> {
        private val source = sequence.iterator()
        private var current: Iterator<E>? = null

        override fun hasNext(): Boolean {
            while (current?.hasNext() != true) {
                if (!source.hasNext()) return false
                current = iterator(transformer(source.next()))
            }
            return true
        }

        override fun next(): E {
            if (!hasNext()) throw NoSuchElementException()
            return current!!.next()
        }
    }
}
