package adapter.diff

interface ItemTransformer {
    /**
     * Maps a new item to a value that may be null.
     */
    fun transform(newItem: Any): Any?
}
